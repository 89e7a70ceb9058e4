/*
 * Runnable that blurs the accounting screen's background and applies it to networkLayout, sharing
 * the result through app.bd.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.android.duoduo.utils.BlurImage;

/**
 * Blurs a background with radius 15, using either a bitmap or a drawable resource. The result is
 * stored on the activity and on app, and is set on networkLayout.
 */
class NetworkBlurBackgroundTask implements Runnable {
	final AccountingActivity accountingActivity;

	NetworkBlurBackgroundTask(AccountingActivity activity) {
		accountingActivity = activity;
	}

	public void run() {
		try {
			// Uses the bitmap only when no drawable id is set, and the resource only when no
			// bitmap is set. When both are set, or neither, nothing changes.
			if(accountingActivity.drawableId == 0 && accountingActivity.backgroundBitmap != null) {
				Bitmap backgroundBmp = BlurImage.getInstance().createBlurBitmap(accountingActivity.backgroundBitmap, 15);
				if(backgroundBmp != null) {
					accountingActivity.background = new BitmapDrawable(backgroundBmp);
					// Saving to app.bd lets other screens reuse the blurred drawable without
					// blurring again.
					accountingActivity.app.bd = accountingActivity.background;
					accountingActivity.networkLayout.setBackgroundDrawable(accountingActivity.background);
				}
			} else if(accountingActivity.drawableId != 0 && accountingActivity.backgroundBitmap == null) {
				// Decodes the raw resource at full size before blurring, which is where memory
				// pressure is highest.
				Bitmap bitmap = BitmapFactory.decodeStream(accountingActivity.getResources().openRawResource(accountingActivity.drawableId));
				Bitmap backgroundBmp = BlurImage.getInstance().createBlurBitmap(bitmap, 15);
				if(backgroundBmp != null) {
					accountingActivity.background = new BitmapDrawable(backgroundBmp);
					accountingActivity.app.bd = accountingActivity.background;
					accountingActivity.networkLayout.setBackgroundDrawable(accountingActivity.background);
				}
			}
		} catch(OutOfMemoryError e) {
			System.gc();
		}
	}
}

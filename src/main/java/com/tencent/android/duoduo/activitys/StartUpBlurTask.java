package com.tencent.android.duoduo.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.android.duoduo.utils.BlurImage;

class StartUpBlurTask implements Runnable {
	final StartUpActivity startUpActivity;

	StartUpBlurTask(StartUpActivity activity) {
		startUpActivity = activity;
	}

	/**
	 * Uses the same source rule as the accounting blur: bmp with drawableID 0, or a resource id
	 * with no bmp. The result goes only into app.bd, and OutOfMemoryError leaves app.bd
	 * unchanged.
	 */
	public void run() {
		try {
			if(startUpActivity.app.drawableID == 0 && startUpActivity.app.bmp != null) {
				Bitmap backgroundBmp = BlurImage.getInstance().createBlurBitmap(startUpActivity.app.bmp, 15);
				if(backgroundBmp != null) {
					startUpActivity.app.bd = new BitmapDrawable(backgroundBmp);
				}
			} else if(startUpActivity.app.drawableID != 0 && startUpActivity.app.bmp == null) {
				Bitmap bitmap = BitmapFactory.decodeStream(startUpActivity.getResources().openRawResource(startUpActivity.app.drawableID));
				Bitmap backgroundBmp = BlurImage.getInstance().createBlurBitmap(bitmap, 15);
				if(backgroundBmp != null) {
					startUpActivity.app.bd = new BitmapDrawable(backgroundBmp);
				}
			}
		} catch(OutOfMemoryError e) {
		}
	}
}

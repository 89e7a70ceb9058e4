/*
 * Blurs a guide background with radius 15 and installs it on the activity's guideLayout, also
 * keeping it in manualBackground. The source is backgroundBitmap when drawableId is 0, or the raw
 * resource drawableId when no bitmap is set. If both are set, or neither is, nothing changes.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.android.duoduo.utils.BlurImage;

class GuideBlurBackgroundTask implements Runnable {

	final AccountingActivity activity;

	GuideBlurBackgroundTask(final AccountingActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		try {
			if (activity.drawableId == 0 && activity.backgroundBitmap != null) {
				Bitmap resultBitmap = BlurImage.getInstance()
						.createBlurBitmap(activity.backgroundBitmap, 15);
				// A null blur result leaves the previous background in place.
				if (resultBitmap != null) {
					activity.manualBackground = new BitmapDrawable(resultBitmap);
					activity.guideLayout
							.setBackgroundDrawable(activity.manualBackground);
				}
			} else if (activity.drawableId != 0
					&& activity.backgroundBitmap == null) {
				Bitmap icon = BitmapFactory.decodeStream(activity
						.getResources().openRawResource(activity.drawableId));
				Bitmap resultBitmap = BlurImage.getInstance()
						.createBlurBitmap(icon, 15);
				if (resultBitmap != null) {
					activity.manualBackground = new BitmapDrawable(resultBitmap);
					activity.guideLayout
							.setBackgroundDrawable(activity.manualBackground);
				}
			}
		} catch (Exception e) {

		} catch (OutOfMemoryError t) {
			// Running out of memory leaves the background unchanged and requests a garbage
			// collection; other exceptions are dropped silently.
			System.gc();
		}
	}
}

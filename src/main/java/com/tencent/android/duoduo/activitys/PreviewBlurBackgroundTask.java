/*
 * A drawableID of 0 with a stored bitmap blurs that bitmap, and a non-zero drawableID with no
 * bitmap decodes that raw resource first; either way the blur call gets 15. Any other combination
 * leaves app.bd as it was.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.android.duoduo.utils.BlurImage;

/**
 * Builds a blurred copy of the current wallpaper into app.bd.
 */
class PreviewBlurBackgroundTask implements Runnable {

	final PreviewActivity activity;

	PreviewBlurBackgroundTask(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Any Exception is dropped and an OutOfMemoryError only requests a collection, so a failed
		// blur leaves app.bd with its earlier value.
		try {
			if (this.activity.app.drawableID == 0 && this.activity.app.bmp != null) {
				Bitmap wallpaperBlur = BlurImage.createBlurBitmap(
						this.activity.app.bmp, 15);
				// A null result from the blur also keeps the previous app.bd.
				if (wallpaperBlur != null) {
					this.activity.app.bd = new BitmapDrawable(wallpaperBlur);
				}
			} else if (this.activity.app.drawableID != 0 && this.activity.app.bmp == null) {
				Bitmap originalbmp = BitmapFactory.decodeStream(
						this.activity.getResources().openRawResource(this.activity.app.drawableID));
				Bitmap wallpaperBlur = BlurImage.createBlurBitmap(
						originalbmp, 15);
				if (wallpaperBlur != null) {
					this.activity.app.bd = new BitmapDrawable(wallpaperBlur);
				}
			}
		} catch (Exception e) {
		} catch (OutOfMemoryError ex) {
			System.gc();
		}
	}

}

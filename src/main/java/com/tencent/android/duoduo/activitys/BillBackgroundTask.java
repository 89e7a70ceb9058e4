/*
 * Runnable that paints the bill screen's background from the activity's wallpaper state: the
 * stored bitmap when wallpaperId is zero, otherwise the resource with that id.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import com.tencent.android.duoduo.R;

class BillBackgroundTask implements Runnable {

	final BillActivity activity;
	final FrameLayout background;

	BillBackgroundTask(BillActivity activity, FrameLayout background) {
		this.activity = activity;
		this.background = background;
	}

	@Override
	public void run() {
		try {
			// The two fields are treated as exclusive; when both or neither are set, the
			// background is left untouched.
			if (this.activity.wallpaperId == 0 && this.activity.wallpaper != null) {
				BitmapDrawable backDrawable = new BitmapDrawable(this.activity.wallpaper);
				background.setBackgroundDrawable(backDrawable);
			} else if (this.activity.wallpaperId != 0 && this.activity.wallpaper == null) {
				background.setBackgroundResource(this.activity.wallpaperId);
			}
		} catch (OutOfMemoryError e) {
			// On running out of memory it requests a collection and falls back to the fixed
			// wallpaper_7 resource, swallowing a second failure.
			System.gc();
			try {
				background.setBackgroundResource(R.drawable.wallpaper_7);
			} catch (OutOfMemoryError e2) {
				System.gc();
			}
		}
	}

}

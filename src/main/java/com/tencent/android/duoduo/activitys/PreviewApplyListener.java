/*
 * Click handler that applies the previewed image as wallpaper: it broadcasts the close intent,
 * saves the image name through the application, then acts on previewType.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class PreviewApplyListener implements View.OnClickListener {

	final PreviewActivity activity;

	PreviewApplyListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.sendBroadcast(this.activity.closeIntent);
		this.activity.app.setDrawableBackground(this.activity.context, this.activity.imageUrl);
		String name = this.activity.imageUrl;
		// Type 0 names a bundled drawable, applied by WallpaperApplyTask after 150 ms; type 1 goes
		// to the activity's WallpaperDecodeTask; other values do nothing more.
		if (this.activity.previewType == 0) {
			this.activity.handler.postDelayed(
					new WallpaperApplyTask(this, name), 150);
		} else if (this.activity.previewType == 1) {
			this.activity.new WallpaperDecodeTask(this.activity.context, name).execute("");
		}
	}

}

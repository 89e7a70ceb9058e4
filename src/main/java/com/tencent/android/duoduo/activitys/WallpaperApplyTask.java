/*
 * Runnable that applies a bundled wallpaper by name. It resolves the drawable id in the app
 * package and stores it in the application in place of any bitmap. It then picks the font color,
 * notifies the preview activity, broadcasts the wallpaper intent with wallpaper set to true and
 * finishes.
 */
package com.tencent.android.duoduo.activitys;

import android.content.res.Resources;

class WallpaperApplyTask implements Runnable {

	final PreviewApplyListener listener;
	final String wallpaperName;

	WallpaperApplyTask(PreviewApplyListener listener, String wallpaperName) {
		this.listener = listener;
		this.wallpaperName = wallpaperName;
	}

	@Override
	public void run() {
		Resources r = this.listener.activity.getResources();
		// getIdentifier returns 0 for an unknown name, and that 0 is stored as is.
		int id = r.getIdentifier(wallpaperName, "drawable",
				this.listener.activity.getPackageName());
		this.listener.activity.app.drawableID = id;
		this.listener.activity.app.bmp = null;
		// Only wallpaper_8 and wallpaper_9 get black text; every other name, bg_overcast included,
		// gets white.
		if (wallpaperName.equals("wallpaper_8") || wallpaperName.equals("wallpaper_9")) {
			this.listener.activity.app.setFont(this.listener.activity.context,
							android.R.color.black);
		} else {
			this.listener.activity.app.setFont(this.listener.activity.context,
							android.R.color.white);
		}
		this.listener.activity.notifyWallpaperChanged();
		this.listener.activity.wallpaperIntent.putExtra("wallpaper", true);
		this.listener.activity.sendBroadcast(this.listener.activity.wallpaperIntent);
		this.listener.activity.finish();
	}

}

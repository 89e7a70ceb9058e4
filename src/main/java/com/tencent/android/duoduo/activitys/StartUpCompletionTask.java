/*
 * Marks startup data as loaded, then applies the wallpaper defaults and loads the background, in
 * that order.
 */
package com.tencent.android.duoduo.activitys;

class StartUpCompletionTask implements Runnable {
	final StartUpActivity startUpActivity;

	StartUpCompletionTask(StartUpActivity activity) {
		startUpActivity = activity;
	}

	public void run() {
		startUpActivity.dataLoaded = true;
		startUpActivity.setWallpaperDefaults();
		startUpActivity.loadBackground();
	}
}

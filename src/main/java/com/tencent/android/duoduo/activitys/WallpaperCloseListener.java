/*
 * Click handler that closes the wallpaper screen by finishing its activity. It does nothing else.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class WallpaperCloseListener implements android.view.View.OnClickListener {
    final WallpaperActivity activity;
    WallpaperCloseListener(WallpaperActivity wallpaperactivity) {
        activity = wallpaperactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}

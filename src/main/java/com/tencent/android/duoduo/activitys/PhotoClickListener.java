package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the system's image picker; the chosen picture comes back under request code 3002.
 */
class PhotoClickListener implements View.OnClickListener {
    final WallpaperActivity activity;

    PhotoClickListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 3002);
    }
}

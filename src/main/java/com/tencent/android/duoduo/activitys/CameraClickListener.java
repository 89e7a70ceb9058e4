/*
 * Starts the system camera to capture a photo into a timestamp-named JPEG at the root of external
 * storage. The path is recorded on the wallpaper activity before launch so that its result
 * handling can find the picture.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
    final WallpaperActivity activity;
    CameraClickListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        // The path is kept on the activity because the result intent is not relied on for the file
        // location. The millisecond timestamp in names like <millis>_camera.jpg keeps successive
        // captures from overwriting each other.
        activity.pendingPath = Environment.getExternalStorageDirectory()
                .toString()
                + "/"
                + System.currentTimeMillis()
                + "_camera.jpg";

        // A file:// URI is refused since API 24, so the camera writes through the FileProvider.
        Uri imageUri = FileProvider.getUriForFile(activity, "com.tencent.android.duoduo.fileprovider",
                new File(activity.pendingPath));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        openCameraIntent.putExtra(
                MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The outcome returns to the activity's onActivityResult under request code 3001.
        activity.startActivityForResult(openCameraIntent,
                3001);
    }

}

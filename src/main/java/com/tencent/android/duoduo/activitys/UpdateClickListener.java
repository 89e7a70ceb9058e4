/*
 * Starts an APK download from the application's stored version URL when the main activity's update
 * control is clicked.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final BKMainActivity activity;
    
    UpdateClickListener(BKMainActivity activity) {
        this.activity = activity;
    }
    
    
    public void onClick(View v) {
        // The isComplete flag is cleared before downloading, so further taps start no other
        // download while it stays false.
        if (activity.app.isComplete) {
            activity.app.isComplete = false;
            activity.downloadApk(activity.app.versionUrl);
        }
    }

}

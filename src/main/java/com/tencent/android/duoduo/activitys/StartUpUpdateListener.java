/*
 * UpdateListener for the start-up screen whose onfresh does nothing. It only keeps a reference to
 * the activity.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.listener.UpdateListener;

class StartUpUpdateListener implements UpdateListener {
    final StartUpActivity activity;
    StartUpUpdateListener(StartUpActivity startactivity) {
        activity = startactivity;
    }

    public void onfresh() {
    }
}

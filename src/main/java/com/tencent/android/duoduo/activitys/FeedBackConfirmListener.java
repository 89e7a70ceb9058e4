/*
 * When the dialog is confirmed, logs out through the setting activity reached via
 * LogoutClickListener, then runs TextColorTask on the UI thread.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.view.FeedBackDialog;

class FeedBackConfirmListener implements FeedBackDialog.OnConfirmListener {

    final LogoutClickListener logoutClickListener;

    FeedBackConfirmListener(LogoutClickListener logoutClickListener) {
        this.logoutClickListener = logoutClickListener;
    }

    public void onConfirm() {
        logoutClickListener.settingActivity.logout();
        logoutClickListener.settingActivity.runOnUiThread(new TextColorTask(this));
    }
}

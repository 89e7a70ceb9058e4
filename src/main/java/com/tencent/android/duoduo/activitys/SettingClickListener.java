/*
 * Click handler that starts an update check by calling the settings activity's checkUpdate.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;
    SettingClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.checkUpdate();
    }
}

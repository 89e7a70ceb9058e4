/*
 * Opens ImportDataActivity; unlike export, it leaves settings open beneath the import screen.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.view.View;

class SettingImportClickListener implements View.OnClickListener {
   final SettingActivity activity;
    SettingImportClickListener(SettingActivity settingActivity) {
        activity=settingActivity;
    }

    @Override
    public void onClick(View v) {
Intent intent = new Intent();
intent.setClass(activity.context, ImportDataActivity.class);
activity.startActivity(intent);
    }

}

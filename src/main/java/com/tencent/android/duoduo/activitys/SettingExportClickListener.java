/*
 * Opens ExportDataActivity and then finishes settings, so pressing Back on the export screen does
 * not come back here.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.view.View;

class SettingExportClickListener implements View.OnClickListener {
   final SettingActivity activity;
    SettingExportClickListener(SettingActivity settingActivity) {
        activity=settingActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, ExportDataActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}

/*
 * Opens the about screen with an explicit intent to AboutUsActivity; the settings screen stays
 * below it on the back stack.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.view.View;

class SettingAboutClickListener implements View.OnClickListener {
  final SettingActivity activity;
    SettingAboutClickListener(SettingActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, AboutUsActivity.class);
        activity.startActivity(intent);
    }
}

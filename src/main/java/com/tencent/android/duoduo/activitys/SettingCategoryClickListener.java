/*
 * Opens ClassificationActivity with the boolean extra "is_edit" set to true. Settings is not
 * finished, so Back returns here.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.view.View;

class SettingCategoryClickListener implements View.OnClickListener {
   final SettingActivity activity;
    SettingCategoryClickListener(SettingActivity settingActivity) {
        activity =settingActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("is_edit", true);
        intent.setClass(activity.context, ClassificationActivity.class);
        activity.startActivity(intent);
    }

}

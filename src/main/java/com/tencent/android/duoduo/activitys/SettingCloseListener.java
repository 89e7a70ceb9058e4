package com.tencent.android.duoduo.activitys;

import android.view.View;

/**
 * 设置关闭按钮 OnClickListener
 */
class SettingCloseListener implements View.OnClickListener {

    final SettingActivity activity;

    /**
     * 构造函数
     * @param a SettingActivity的实例
     */
    SettingCloseListener(SettingActivity a) {
    	activity = a;
    }

    /**
     * Only finishes the settings screen. It starts no other activity and sets no result.
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

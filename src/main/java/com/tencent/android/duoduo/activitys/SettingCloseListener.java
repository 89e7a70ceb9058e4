/*
 * Closes the SettingActivity it was built with by calling finish on every click; it does no other
 * work.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

/**
 * 设置关闭按钮 OnClickListener
 */
class SettingCloseListener implements View.OnClickListener {

    final SettingActivity activity;

    /**
     * 构造函数
     * @param activity SettingActivity的实例
     */
    SettingCloseListener(SettingActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

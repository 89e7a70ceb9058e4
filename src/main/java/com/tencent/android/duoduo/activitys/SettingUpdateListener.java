/*
 * UpdateListener for the settings screen whose onfresh does nothing, so update notifications have
 * no effect here.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.listener.UpdateListener;

/**
 * 更新回调
 */
class SettingUpdateListener implements UpdateListener {

    final SettingActivity activity;

    SettingUpdateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
    }
}

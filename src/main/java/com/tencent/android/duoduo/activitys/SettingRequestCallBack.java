/*
 * Callback for an async request started from settings. On completion it posts
 * SettingUpdateCheckRunnable to the activity's handler, so the follow-up runs on the handler's
 * thread rather than the calling thread.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.operate.BaseOperate;

class SettingRequestCallBack implements BaseOperate.AsyncRequestCallBack {
     final SettingActivity activity;
    SettingRequestCallBack(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void callBack() {
        activity.handler.post(new SettingUpdateCheckRunnable(this));
    }
}

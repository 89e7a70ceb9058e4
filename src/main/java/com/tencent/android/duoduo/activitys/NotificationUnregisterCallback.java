/*
 * Handles the outcome of the unregisterPush call made when notifications are switched off. Success
 * and failure both post a runnable to the UI thread that re-enables the switch, and neither
 * reverts the saved off setting.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 反注册推送回调，完成后开关恢复可用
 */
class NotificationUnregisterCallback implements XGIOperateCallback {

    final SettingNotificationSwitchListener parent;

    NotificationUnregisterCallback(SettingNotificationSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFail(Object data, int i, String s) {
        parent.activity.runOnUiThread(new UnregisterFailEnableRunnable(this));
    }

    @Override
    public void onSuccess(Object data, int i) {
        parent.activity.runOnUiThread(new UnregisterSuccessEnableRunnable(this));
    }

}

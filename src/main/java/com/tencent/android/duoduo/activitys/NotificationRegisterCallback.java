/*
 * Handles the outcome of the registerPush call started by the notification switch. Both outcomes
 * post a runnable to the UI thread that re-enables the switch. On success, if the listener was
 * built with enabled true and a non-empty nickname, that nickname is also bound as the push
 * account and stored as the "nickname" attribute.
 */
package com.tencent.android.duoduo.activitys;

import android.text.TextUtils;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册推送回调
 */
class NotificationRegisterCallback implements XGIOperateCallback {

    final SettingNotificationSwitchListener parent;

    NotificationRegisterCallback(SettingNotificationSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFail(Object data, int i, String s) {
        parent.activity.runOnUiThread(new NotificationFailEnableRunnable(this));
    }

    @Override
    public void onSuccess(Object data, int i) {
        // The switch is re-enabled before account binding starts, so binding does not keep it
        // disabled.
        parent.activity.runOnUiThread(new NotificationSuccessEnableRunnable(this));
        // enabled and nickname are fixed when the listener is built, not read from the current
        // switch state.
        if (parent.enabled && !TextUtils.isEmpty(parent.nickname)) {
            // 注册账号
            XGPushManager.upsertAccounts(parent.activity.context, parent.nickname);
            // 添加tag
            final Map<String, String> attributes = new HashMap<String, String>();
            attributes.put("nickname", parent.nickname);
            // A null callback means the outcome of the attribute update is not observed.
            XGPushManager.upsertAttributes(parent.activity.getApplicationContext(), "addAttributes-nickname",
                    attributes, null);
        }
    }
}

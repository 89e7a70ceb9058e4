/*
 * Turns push notifications on or off when the settings slide button is switched. The button is
 * disabled and the new flag saved at once. Then either registration starts, or accounts and
 * attributes are cleared and unregistration starts. The callbacks re-enable the button once the
 * push service answers, so a second toggle cannot begin while one is pending.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.view.SlideButton;
import com.tencent.android.tpush.XGPushManager;

/**
 * 通知开关事件
 */
class SettingNotificationSwitchListener implements SlideButton.SlideButtonOnCheckLister {

    final SettingActivity activity;
    /**
     * enabled and nickname are handed to NotificationRegisterCallback, which uses them to decide
     * whether to bind an account.
     */
    final boolean enabled;
    final String nickname;

    SettingNotificationSwitchListener(SettingActivity w, boolean enabled, String nickname) {
        this.activity = w;
        this.enabled = enabled;
        this.nickname = nickname;
    }

    @Override
    public void onCheck(boolean flag) {
        // 开关状态变化时才处理
        if (DataHelper.getBoolean(activity.context, "turnOnNotification", true) != flag) {
            // 禁用滑动按钮
            activity.notifySlideButton.setEnabled(false);
            // 记录开关
            DataHelper.putBoolean(activity.context, "turnOnNotification", flag);
            // The flag is already saved here, so it stays changed even if the push call later
            // fails.
            if (flag) {
                // 注册推送
                XGPushManager.registerPush(activity.context, new NotificationRegisterCallback(this));
            } else {
                // 注销推送
                // 删除账号
                XGPushManager.clearAccounts(activity.context);
                // 删除所有tag
                XGPushManager.clearAttributes(activity.context, "", null);
                XGPushManager.unregisterPush(activity.context, new NotificationUnregisterCallback(this));
            }
        }
    }
}

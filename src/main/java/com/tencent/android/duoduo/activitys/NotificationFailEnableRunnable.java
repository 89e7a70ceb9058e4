/*
 * Re-enables notifySlideButton after push registration fails, so the switch disabled during the
 * request can be used again.
 */
package com.tencent.android.duoduo.activitys;

/**
 * 注册推送失败后，开关恢复可用
 */
class NotificationFailEnableRunnable implements Runnable {

    final NotificationRegisterCallback parent;

    NotificationFailEnableRunnable(NotificationRegisterCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.notifySlideButton.setEnabled(true);
    }
}

/*
 * Posted to the UI thread after push registration succeeds; re-enables notifySlideButton, reached
 * through the register callback and its switch listener.
 */
package com.tencent.android.duoduo.activitys;

/**
 * 注册推送成功后，开关恢复可用
 */
class NotificationSuccessEnableRunnable implements Runnable {

    final NotificationRegisterCallback parent;

    NotificationSuccessEnableRunnable(NotificationRegisterCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.notifySlideButton.setEnabled(true);
    }
}

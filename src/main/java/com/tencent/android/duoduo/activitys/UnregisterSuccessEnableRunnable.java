/*
 * Posted to the UI thread when push unregistration succeeds; re-enables notifySlideButton, reached
 * through the unregister callback and its switch listener.
 */
package com.tencent.android.duoduo.activitys;

/**
 * 反注册成功后，开关恢复可用
 */
class UnregisterSuccessEnableRunnable implements Runnable {

    final NotificationUnregisterCallback parent;

    UnregisterSuccessEnableRunnable(NotificationUnregisterCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.notifySlideButton.setEnabled(true);
    }
}

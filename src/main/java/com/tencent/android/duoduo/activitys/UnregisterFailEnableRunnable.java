/*
 * Posted to the UI thread when push unregistration fails; re-enables notifySlideButton so the
 * notification switch can be toggled again.
 */
package com.tencent.android.duoduo.activitys;

/**
 * 反注册失败后，开关恢复可用
 */
class UnregisterFailEnableRunnable implements Runnable {

    final NotificationUnregisterCallback parent;

    UnregisterFailEnableRunnable(NotificationUnregisterCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.notifySlideButton.setEnabled(true);
    }
}

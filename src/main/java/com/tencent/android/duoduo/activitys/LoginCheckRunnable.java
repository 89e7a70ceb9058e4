/*
 * Runs on the start-up screen's handler after the update request. It sets up the left menu when
 * the user is logged in and closes the screen otherwise.
 */
package com.tencent.android.duoduo.activitys;

class LoginCheckRunnable implements Runnable {
    final StartUpRequestCallBack callback;

	LoginCheckRunnable(StartUpRequestCallBack startuprequestcallback) {
        callback = startuprequestcallback;
    }

    public void run() {
        // The response check only decides whether a message is shown. Both branches then make the
        // same login test with the same outcome.
        if (callback.activity.updateOperate != null && callback.activity.updateOperate
                .checkResponseAndShowMsg(callback.activity)) {
            if (callback.activity.app.getIsLogin(callback.activity.context)) {
                callback.activity.setupLeftMenu();
            } else {
                callback.activity.close();
            }
            return;
        }
        if (callback.activity.app.getIsLogin(callback.activity.context)) {
            callback.activity.setupLeftMenu();
        } else {
            callback.activity.close();
        }
    }
}

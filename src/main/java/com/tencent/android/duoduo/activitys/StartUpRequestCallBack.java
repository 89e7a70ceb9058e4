/*
 * Receives the end of the start-up request and posts LoginCheckRunnable onto the activity's
 * handler, so the login check runs on the handler's thread.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.operate.BaseOperate;

class StartUpRequestCallBack implements BaseOperate.AsyncRequestCallBack {
    final StartUpActivity activity;

	StartUpRequestCallBack(StartUpActivity startactivity) {
        activity = startactivity;
    }

    @Override
    public void callBack() {
        activity.handler.post(new LoginCheckRunnable(this));
    }
}

/*
 * Callback for the async login request that posts response handling, as a LoginResponseTask, to
 * the activity's handler so it runs on that handler's thread.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.operate.BaseOperate;

class LoginRequestCallback implements BaseOperate.AsyncRequestCallBack {

	final LoginActivity activity;

	LoginRequestCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack() {
		activity.handler.post(new LoginResponseTask(this));
	}

}

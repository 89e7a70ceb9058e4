/*
 * Push-service callback for appending the nickname as an account after login; it only logs a
 * warning on failure or success, adding the flag on success.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.logging.TLogger;

class BindAccountNicknameCallback implements XGIOperateCallback {

	final LoginResponseTask task;

	BindAccountNicknameCallback(LoginResponseTask task) {
		this.task = task;
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
		TLogger.w("LoginActivity", "BindAccount WX nickName failed");
	}

	@Override
	public void onSuccess(Object data, int flag) {
		TLogger.w("LoginActivity", "BindAccount WX nickName success, flag: " + flag);
	}
}

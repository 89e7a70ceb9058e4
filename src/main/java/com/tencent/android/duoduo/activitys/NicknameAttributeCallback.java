/*
 * Push-service callback for the nickname attribute upsert made after login; it writes a debug log
 * line, including data, error code and message on failure.
 */
package com.tencent.android.duoduo.activitys;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

class NicknameAttributeCallback implements XGIOperateCallback {

	final LoginResponseTask task;

	NicknameAttributeCallback(LoginResponseTask task) {
		this.task = task;
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
		Log.d("LoginActivity", "addAttributes-nickname failed; data : " + data + ", errCode: " + errCode + ", msg: " + msg);
	}

	@Override
	public void onSuccess(Object data, int flag) {
		Log.d("LoginActivity", "addAttributes-nickname succeed ");
	}
}

/*
 * Push-library callback that logs, under the StartUpActivity tag, whether removing the nickname
 * attribute worked; failures also log the data, error code and message.
 */
package com.tencent.android.duoduo.activitys;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

class DelNicknameCallback implements XGIOperateCallback {
	final StartUpActivity startUpActivity;

	DelNicknameCallback(StartUpActivity activity) {
		startUpActivity = activity;
	}

	/**
	 * Failure is only logged at debug level and does not stop startup.
	 */
	public void onFail(Object data, int errCode, String msg) {
		Log.d("StartUpActivity", "delAttributes-nickname failed; data : " + data + ", errCode: " + errCode + ", msg: " + msg);
	}

	public void onSuccess(Object data, int errCode) {
		Log.d("StartUpActivity", "delAttributes-nickname succeed ");
	}
}

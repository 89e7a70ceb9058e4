/*
 * Push-library callback that logs, under the StartUpActivity tag, whether adding the nickname
 * attribute worked; failures also log the data, error code and message.
 */
package com.tencent.android.duoduo.activitys;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

class AddNicknameCallback implements XGIOperateCallback {
	final StartUpActivity startUpActivity;

	AddNicknameCallback(StartUpActivity activity) {
		startUpActivity = activity;
	}

	/**
	 * Failure only logs at debug level, so startup goes on as if the attribute were set.
	 */
	public void onFail(Object data, int errCode, String msg) {
		Log.d("StartUpActivity", "addAttributes-nickname failed ; data : " + data + ", errCode: " + errCode + ", msg: " + msg);
	}

	public void onSuccess(Object data, int errCode) {
		Log.d("StartUpActivity", "addAttributes-nickname succeed ");
	}
}

/*
 * Receives the push registration result for StartUpActivity. Failure is logged at error level.
 * Success logs the token and the other push type with its error code at warn level.
 */
package com.tencent.android.duoduo.activitys;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;

class StartUpPushCallback implements XGIOperateCallback {
	final StartUpActivity startUpActivity;

	StartUpPushCallback(StartUpActivity activity) {
		startUpActivity = activity;
	}

	public void onFail(Object data, int errCode, String msg) {
		Log.e(startUpActivity.TAG, "Register onFail");
	}

	public void onSuccess(Object data, int flag) {
		// The token arrives as the data argument and is logged as it is.
		Log.w(startUpActivity.TAG, "Register onSuccess, get token: " + data);
		Log.w(startUpActivity.TAG, "Other push type: " + XGPushConfig.getOtherPushType(startUpActivity.getApplicationContext()) + ", return code: " + XGPushConfig.getOtherPushErrCode(startUpActivity.getApplicationContext()));

		XGIOperateCallback setTag = new SetTagCallback(this);

		XGIOperateCallback setAccount = new SetAccountCallback(this);
	}
}

/*
 * Push-library callback that logs the result of setting a tag, using the tag of the startup
 * activity reached through the parent callback.
 */
package com.tencent.android.duoduo.activitys;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

class SetTagCallback implements XGIOperateCallback {
	final StartUpPushCallback parentCallback;

	SetTagCallback(StartUpPushCallback callback) {
		parentCallback = callback;
	}

	/**
	 * Failure is logged at error level without its code or message.
	 */
	public void onFail(Object data, int errCode, String msg) {
		Log.e(parentCallback.startUpActivity.TAG, "setTag on fail");
	}

	public void onSuccess(Object data, int flag) {
		Log.w(parentCallback.startUpActivity.TAG, "setTag on success, flag: " + flag);
	}
}

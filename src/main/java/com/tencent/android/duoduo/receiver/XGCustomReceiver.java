/*
 * Receives push-service callbacks and turns selected outcomes into analytics events through Mta.
 * Register, unregister, set-tag and delete-tag callbacks report only failures, sending the error
 * code as a string property. Shown notifications and text messages are reported with their
 * content. Clicks are only logged, and account and attribute results are ignored. Every report
 * builds its own Properties and fetches Mta.getInstance(context) on the call, so the receiver
 * holds no state between callbacks.
 */
package com.tencent.android.duoduo.receiver;

import android.content.Context;
import android.util.Log;

import com.tencent.android.duoduo.helper.Mta;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Properties;

/**
 * 信鸽推送
 */

public class XGCustomReceiver extends XGPushBaseReceiver {

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		// Zero means success and sends nothing; a failure such as errorCode 2 is reported as
		// property "errorCode"="2" under the "deleteTag" event.
		if (errorCode != 0) {
			Properties properties = new Properties();
			properties.setProperty("errorCode", errorCode + "");
			Mta.getInstance(context).reportEvent("deleteTag", properties);
		}
	}

	@Override
	public void onNotificationClickedResult(Context context,
			XGPushClickedResult result) {
		// Clicks go only to the log and produce no analytics event.
		Log.i("XGCustomReceiver", "onclick push: " + result.getContent());
	}

	/**
	 * Every shown notification is reported with its title and content; a missing one is reported
	 * empty, since Properties rejects null values.
	 */
	@Override
	public void onNotificationShowedResult(Context context,
			XGPushShowedResult result) {
		Properties properties = new Properties();
		properties.setProperty("title", result.getTitle() == null ? "" : result.getTitle());
		properties.setProperty("msg", result.getContent() == null ? "" : result.getContent());
		Mta.getInstance(context).reportEvent("showNotifaction", properties);
		Log.i("XGCustomReceiver", "receiver push: " + result.getContent());
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult result) {
		// Same failure-only pattern as the tag callbacks, under event name "register".
		if (errorCode != 0) {
			Properties properties = new Properties();
			properties.setProperty("errorCode", errorCode + "");
			Mta.getInstance(context).reportEvent("register", properties);
		}
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (errorCode != 0) {
			Properties properties = new Properties();
			properties.setProperty("errorCode", errorCode + "");
			Mta.getInstance(context).reportEvent("setTag", properties);
		}
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		Properties properties = new Properties();
		properties.setProperty("msg", message.getContent());
		// Each received text message is reported under "recMessage" with its content as "msg".
		Mta.getInstance(context).reportEvent("recMessage", properties);
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		// Only a nonzero code is reported, as with registration.
		if (errorCode != 0) {
			Properties properties = new Properties();
			properties.setProperty("errorCode", errorCode + "");
			Mta.getInstance(context).reportEvent("unregister", properties);
		}
	}

	/**
	 * This and the three callbacks below are left empty, so account and attribute results are
	 * neither logged nor reported.
	 */
	@Override
	public void onDeleteAccountResult(Context context, int errorCode, String account) {
	}

	@Override
	public void onDeleteAttributeResult(Context context, int errorCode,
			String messageString) {
	}

	@Override
	public void onSetAccountResult(Context context, int errorCode, String account) {
	}

	@Override
	public void onSetAttributeResult(Context context, int errorCode, String messageString) {
	}
	
}

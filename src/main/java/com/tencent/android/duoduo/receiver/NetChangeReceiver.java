package com.tencent.android.duoduo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.duoduo.helper.SystemHelper;

/**
 * On the platform's connectivity change, updates the app's network type and sends the app's
 * net_change broadcast to the open screens.
 */
public class NetChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SystemHelper.initNetWorkType(context, true);
	}
}

/*
 * Handler that clears the main screen's backPressed flag on every message it receives, whatever
 * its what or payload.
 */
package com.tencent.android.duoduo.activitys;

import android.os.Handler;
import android.os.Message;

class MainResetHandler extends Handler {

	final BKMainActivity activity;

	MainResetHandler(BKMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.activity.backPressed = false;
	}

}

/*
 * The activity's mHandler. It reacts only to TOAST_MSG_FLAG_CLOSE, by closing the title toast, and
 * ignores every other message code.
 */
package com.tencent.android.duoduo.base;

import android.os.Handler;
import android.os.Message;

class TitleToastHandler extends Handler{
	final NormalAcitivty activity;
	TitleToastHandler(NormalAcitivty activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case NormalAcitivty.TOAST_MSG_FLAG_CLOSE:
			activity.closeTitleToast();
			break;
		}
	}
}

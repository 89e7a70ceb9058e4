package com.tencent.android.duoduo.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Grows the title back once a scroll has stopped.
 */
class ScrollStopHandler extends Handler {
	final NormalAcitivty.NormalScrollListener listener;

	ScrollStopHandler(NormalAcitivty.NormalScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == listener.scrollMessageWhat && listener.scrollStarted) {
			listener.scrollStarted = false;
			// obj is the touched view, whose context is the activity.
			((NormalAcitivty) ((View) msg.obj).getContext()).switchTitleScrollStatus(false);
		}
	}
}

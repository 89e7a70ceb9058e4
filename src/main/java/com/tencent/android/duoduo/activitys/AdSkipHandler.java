package com.tencent.android.duoduo.activitys;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

class AdSkipHandler extends Handler {
	final AdActivity adActivity;

	AdSkipHandler(AdActivity activity) {
		super();
		adActivity = activity;
	}

	/**
	 * what 1 to 5 puts that count on the skip label, -1 shows the label without a count, and 0
	 * ends the countdown. Other values, and any message while jumpButton is null, go to the default
	 * handler.
	 */
	public void handleMessage(@NonNull Message msg) {
		if(adActivity.jumpButton == null) {
			super.handleMessage(msg);
			return;
		}

		switch(msg.what) {
			case -1:
				adActivity.jumpButton.setText("跳过");
				break;
			case 0:
				adActivity.jumpToMain();
				break;
			case 1:
				adActivity.jumpButton.setText("跳过 1");
				break;
			case 2:
				adActivity.jumpButton.setText("跳过 2");
				break;
			case 3:
				adActivity.jumpButton.setText("跳过 3");
				break;
			case 4:
				adActivity.jumpButton.setText("跳过 4");
				break;
			case 5:
				adActivity.jumpButton.setText("跳过 5");
				break;
			default:
				super.handleMessage(msg);
				break;
		}
	}
}

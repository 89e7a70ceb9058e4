/*
 * Reject-button handler for BKMainActivity's privacy dialog. It shows a toast saying the app will
 * exit, disables both buttons, and posts a DismissAndFinishTask to run after 2000 ms.
 */
package com.tencent.android.duoduo.activitys;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class PrivacyRejectClickListener implements View.OnClickListener {

	final BKMainActivity activity;
	final Button confirmButton;
	final Button cancelButton;
	final Dialog dialog;
	
	PrivacyRejectClickListener(BKMainActivity activity, Button confirmButton, Button cancelButton, Dialog dialog)
	{
		this.activity = activity;
		this.confirmButton = confirmButton;
		this.cancelButton = cancelButton;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		Toast.makeText(activity.context, "您已拒绝隐私政策，即将退出",
				Toast.LENGTH_SHORT).show();
		// Disabling both buttons blocks further taps during the two-second wait before exit.
		confirmButton.setEnabled(false);
		cancelButton.setEnabled(false);
		activity.mHandler.postDelayed(new DismissAndFinishTask(this), 2000);
	}
}

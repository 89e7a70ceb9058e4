/*
 * Settings click handler that asks for confirmation before account logout, using a FeedBackDialog
 * of type 1.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.view.FeedBackDialog;

class LogoutClickListener implements View.OnClickListener {
	final SettingActivity settingActivity;
	final TextView textView;

	LogoutClickListener(SettingActivity activity, TextView view) {
		settingActivity = activity;
		textView = view;
	}

	public void onClick(View v) {
		FeedBackDialog dialog = new FeedBackDialog(settingActivity.context, 1);
		// The warning says logout unbinds the account and deletes all data, and the confirm label
		// says confirm.
		dialog.setInfoTvText("注销账号将解除微信绑定并删除全部数据");
		dialog.setUploadTvText("确定");
		dialog.setCancelTvColor(settingActivity.context.getResources().getColor(R.color.duoduo_bill));
		// The confirm listener gets this handler, which carries the activity and the text view.
		dialog.setOnConfirmListener(new FeedBackConfirmListener(this));
		dialog.show();
	}
}

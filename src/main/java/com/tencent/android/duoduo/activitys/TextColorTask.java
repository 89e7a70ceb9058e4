package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.R;

class TextColorTask implements Runnable {

	final FeedBackConfirmListener holder;

	TextColorTask(final FeedBackConfirmListener holder) {
		this.holder = holder;
	}

	/**
	 * Sets the logout row's textView to the duoduo_div_gray resource colour.
	 */
	@Override
	public void run() {
		holder.logoutClickListener.textView.setTextColor(holder.logoutClickListener.settingActivity.context
				.getResources().getColor(R.color.duoduo_div_gray));
	}
}

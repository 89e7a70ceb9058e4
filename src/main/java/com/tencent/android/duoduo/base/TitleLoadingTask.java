package com.tencent.android.duoduo.base;

import android.widget.TextView;

/**
 * Shows "加载中…" in the title while a request runs and puts the title back afterwards.
 */
class TitleLoadingTask implements Runnable {
	final NormalAcitivty activity;
	final boolean isLoading;

	TitleLoadingTask(NormalAcitivty activity, boolean isLoading) {
		this.activity = activity;
		this.isLoading = isLoading;
	}

	@Override
	public void run() {
		TextView title = activity.getTitleTextView();
		if (title == null) {
			return;
		}
		if (isLoading && title.getTag() == null) {
			title.setTag(title.getText());
			title.setText("加载中…");
		} else if (!isLoading && title.getTag() != null) {
			title.setText((CharSequence) title.getTag());
			title.setTag(null);
		}
	}
}

package com.tencent.android.duoduo.view;

class PullToRefreshLayoutRunnable implements Runnable {
	final PullToRefreshBase base;

	PullToRefreshLayoutRunnable(
			PullToRefreshBase paramPullToRefreshBase) {
		this.base = paramPullToRefreshBase;
	}

	@Override
	public void run() {
		// This wrapper lets requestLayout be posted rather than called inline.
		base.requestLayout();
	}
}

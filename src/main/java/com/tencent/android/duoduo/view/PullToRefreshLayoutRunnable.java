/*
 * When run or posted, it requests a new layout pass on the pull-to-refresh view.
 */
package com.tencent.android.duoduo.view;

class PullToRefreshLayoutRunnable implements Runnable {
	final PullToRefreshBase base;

	PullToRefreshLayoutRunnable(
			PullToRefreshBase base) {
		this.base = base;
	}

	@Override
	public void run() {
		base.requestLayout();
	}
}

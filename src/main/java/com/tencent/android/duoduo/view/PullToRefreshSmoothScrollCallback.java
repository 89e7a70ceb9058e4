/*
 * When a smooth scroll finishes, it starts another smooth scroll to 0, passing 200 and 225 and no
 * finish listener, so the chain stops after this second scroll.
 */
package com.tencent.android.duoduo.view;

class PullToRefreshSmoothScrollCallback implements
		PullToRefreshBase.OnSmoothScrollFinishedListener {
	final PullToRefreshBase base;

	PullToRefreshSmoothScrollCallback(
			PullToRefreshBase base) {
		this.base = base;
	}

	@Override
	public void onSmoothScrollFinished() {
		base.smoothScrollTo(0, 200L, 225L, null);
	}
}

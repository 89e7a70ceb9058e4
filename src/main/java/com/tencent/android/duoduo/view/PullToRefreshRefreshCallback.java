/*
 * Once a smooth scroll ends, it calls the base view's refresh listener, so refreshing starts only
 * after the scroll animation.
 */
package com.tencent.android.duoduo.view;

class PullToRefreshRefreshCallback implements PullToRefreshBase.OnSmoothScrollFinishedListener {

	final PullToRefreshBase base;

	PullToRefreshRefreshCallback(PullToRefreshBase base) {
		this.base = base;
	}

	@Override
	public void onSmoothScrollFinished() {
		base.callRefreshListener();
	}
}

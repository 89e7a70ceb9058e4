/*
 * Keeps the BillActivity it was built with and acts only on the end callback, removing the
 * finished animation from that activity's monthNumLayout; start and repeat events do nothing.
 */
package com.tencent.android.duoduo.activitys;

import android.view.animation.Animation;

/**
 * Clears the month grid's slide-in animation once it has run.
 */
class AnimationEndListener implements Animation.AnimationListener {

	final BillActivity activity;

	AnimationEndListener(BillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.monthNumLayout.clearAnimation();
	}
}

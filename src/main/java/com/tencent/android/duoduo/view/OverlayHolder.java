package com.tencent.android.duoduo.view;

import android.view.animation.Animation;

/**
 * Dismisses the popup once its closing fade has ended.
 */
class OverlayHolder implements Animation.AnimationListener {
	final TipPopupWindow popup;

	OverlayHolder(TipPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
}

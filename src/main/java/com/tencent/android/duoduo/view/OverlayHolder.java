package com.tencent.android.duoduo.view;

import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * Dismisses the popup (the tip and the update popup) once its closing fade has ended.
 */
class OverlayHolder implements Animation.AnimationListener {
	final PopupWindow popup;

	OverlayHolder(PopupWindow popup) {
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

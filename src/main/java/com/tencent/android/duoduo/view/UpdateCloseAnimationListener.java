package com.tencent.android.duoduo.view;

/**
 * Dismisses the update popup once its closing fade has ended.
 */
class UpdateCloseAnimationListener extends OverlayHolder {

	UpdateCloseAnimationListener(UpdatePopUPWindow popup) {
		super(popup);
	}
}

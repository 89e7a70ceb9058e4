/*
 * Closes the bound update popup on the back key and lets every other key pass on.
 */
package com.tencent.android.duoduo.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back closes the update popup.
 */
class UpdateOnKeyListener implements View.OnKeyListener {
	final UpdatePopUPWindow popup;

	UpdateOnKeyListener(UpdatePopUPWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning true consumes both the down and the up events of the back key, so neither
		// reaches the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			popup.close();
			return true;
		}
		return false;
	}
}

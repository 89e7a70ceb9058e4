/*
 * A click listener bound to one update popup; any click calls close() on that popup and starts no
 * download.
 */
package com.tencent.android.duoduo.view;

import android.view.View;

/**
 * Closes the update popup without downloading.
 */
class UpdateCancelClickListener implements View.OnClickListener {
	final UpdatePopUPWindow popup;

	UpdateCancelClickListener(UpdatePopUPWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.close();
	}
}

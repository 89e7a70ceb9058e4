package com.tencent.android.duoduo.view;

import android.view.View;

/**
 * "立即更新": starts the download of the new version and closes the popup.
 */
class UpdateDeleteClickListener implements View.OnClickListener {
	final UpdatePopUPWindow popup;

	UpdateDeleteClickListener(UpdatePopUPWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.downloadApk(popup.apkUrl);
		popup.close();
	}
}

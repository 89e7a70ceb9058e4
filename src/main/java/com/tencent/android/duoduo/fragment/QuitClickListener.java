/*
 * Opens MenuLeftFragment's exit dialog when the quit row is tapped, through showExitDialog.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class QuitClickListener implements View.OnClickListener{
	final MenuLeftFragment fragment;
	QuitClickListener(MenuLeftFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showExitDialog();
		
	}

}

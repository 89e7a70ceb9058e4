/*
 * Click listener that finishes the LoginActivity it was built with, which closes the login screen.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class LoginCloseClickListener implements View.OnClickListener
{
	final LoginActivity activity;
	LoginCloseClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

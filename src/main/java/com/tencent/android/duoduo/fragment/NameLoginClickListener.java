/*
 * Opens LoginActivity with extra "from" set to 0 when the name is tapped. If the application
 * already reports a logged-in user, the tap does nothing.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.LoginActivity;

class NameLoginClickListener implements View.OnClickListener{
	final MenuLeftFragment fragment;
	
	NameLoginClickListener(MenuLeftFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.app.getIsLogin(MenuLeftFragment.context))
			return;
		Intent intent = new Intent();
		intent.setClass(MenuLeftFragment.context, LoginActivity.class);
		intent.putExtra("from", 0);
		fragment.startActivity(intent);
		
	}

}

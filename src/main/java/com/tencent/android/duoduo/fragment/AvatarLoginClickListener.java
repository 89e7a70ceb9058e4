/*
 * Opens LoginActivity with extra "from" set to 0 when the avatar is tapped. If the application
 * already reports a logged-in user, the tap does nothing.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.LoginActivity;

class AvatarLoginClickListener implements View.OnClickListener{
	final MenuLeftFragment fragment;
	AvatarLoginClickListener(MenuLeftFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		// The login check uses the static context that MenuLeftFragment.onCreateView sets.
		if (fragment.app.getIsLogin(MenuLeftFragment.context)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(MenuLeftFragment.context, LoginActivity.class);
		intent.putExtra("from", 0);
		fragment.startActivity(intent);
		
	}

}

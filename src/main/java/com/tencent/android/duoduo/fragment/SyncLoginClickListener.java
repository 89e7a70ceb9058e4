package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.android.duoduo.activitys.LoginActivity;
import com.tencent.android.duoduo.constant.GenericConstant;
import com.tencent.android.duoduo.helper.DataHelper;

/**
 * Starts a sync only when the user is logged in and a non-empty token is stored. Otherwise it
 * opens login with request code GenericConstant.ASYLOGIN.
 */
class SyncLoginClickListener implements View.OnClickListener{
	final MenuLeftFragment fragment;

	SyncLoginClickListener(MenuLeftFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		if (fragment.app.getIsLogin(MenuLeftFragment.context)) {

			String loginToken = DataHelper.getString(MenuLeftFragment.context,
					"loginToken", "");
			// A logged-in user with an empty token is sent to login, the same as a logged-out
			// user.
			if (!TextUtils.isEmpty(loginToken)) {
				fragment.startSync();
			} else {
				Intent intent = new Intent();
				intent.setClass(MenuLeftFragment.context, LoginActivity.class);
				intent.putExtra("from", 1);
				// An OK result for this request code makes onActivityResult start the sync.
				fragment.startActivityForResult(intent,
						GenericConstant.ASYLOGIN);
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(MenuLeftFragment.context, LoginActivity.class);
			intent.putExtra("from", 1);
			fragment.startActivityForResult(intent, GenericConstant.ASYLOGIN);
		}
		
	}

}

/*
 * Opens SettingActivity from the menu's settings row. It builds the intent from
 * fragment.getActivity() rather than the static MenuLeftFragment.context.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.SettingActivity;

class SettingClickListener implements View.OnClickListener{
	final MenuLeftFragment fragment;
	SettingClickListener(MenuLeftFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), SettingActivity.class);
		fragment.startActivity(intent);
		
	}

}

/*
 * Stores false under "isVioce" and opens AccountingActivity with type 1 for request code 1001.
 * Unlike DrawerVoiceOffAccountingListener, it shows textTypeLayout and hides editLayout at once
 * rather than through a delayed task.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.AccountingActivity;
import com.tencent.android.duoduo.helper.DataHelper;

class DrawerVoiceOffSwitchListener implements View.OnClickListener{
	final DrawerFragment fragment;
	DrawerVoiceOffSwitchListener(DrawerFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		DataHelper.putBoolean(fragment.getActivity(), "isVioce", false);
		
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), AccountingActivity.class);
		intent.putExtra("type", 1);
		
		fragment.startActivityForResult(intent,
				1001);
		fragment.textTypeLayout.setVisibility(View.VISIBLE);
		fragment.editLayout.setVisibility(View.GONE);
		
	}

}

/*
 * Stores true under "isVioce" and opens AccountingActivity with type 2 for request code 1001.
 * After 500 ms, a DelayedVoiceSwitchRunnable posted on uiHandler hides textTypeLayout and shows
 * editLayout.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.AccountingActivity;
import com.tencent.android.duoduo.helper.DataHelper;

class DrawerVoiceOnAccountingListener implements View.OnClickListener{
	final DrawerFragment fragment;
	DrawerVoiceOnAccountingListener(DrawerFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		DataHelper.putBoolean(fragment.getActivity(), "isVioce", true);
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), AccountingActivity.class);
		intent.putExtra("type", 2);
		fragment.startActivityForResult(intent,
				1001);
		fragment.uiHandler.postDelayed(new DelayedVoiceSwitchRunnable(this),
				500);
		
	}

}

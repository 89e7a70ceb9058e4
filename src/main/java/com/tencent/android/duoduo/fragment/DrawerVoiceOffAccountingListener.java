/*
 * Stores false under "isVioce" and opens AccountingActivity with type 1, expecting a result for
 * request code 1001. It then posts a ShowViewsTask on the fragment's uiHandler to run 500 ms
 * later.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.AccountingActivity;
import com.tencent.android.duoduo.helper.DataHelper;

class DrawerVoiceOffAccountingListener implements View.OnClickListener{
	final DrawerFragment fragment;
	DrawerVoiceOffAccountingListener(DrawerFragment fragment){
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
		fragment.uiHandler.postDelayed(new ShowViewsTask(this), 500);
		
	}

}

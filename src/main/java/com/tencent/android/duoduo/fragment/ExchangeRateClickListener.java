/*
 * Opens ExchangeRateActivity when the menu's exchange-rate row is tapped. It builds the intent
 * from MenuLeftFragment's static context, which onCreateView sets.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.ExchangeRateActivity;

class ExchangeRateClickListener implements View.OnClickListener{
	final MenuLeftFragment fragment;

	ExchangeRateClickListener(MenuLeftFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(MenuLeftFragment.context, ExchangeRateActivity.class);
		fragment.startActivity(intent);
		
	}

}

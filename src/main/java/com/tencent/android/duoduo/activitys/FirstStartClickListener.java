/*
 * Click handler for the first-start dialog. It stores "appFirstSTART" as true, has BKMainActivity
 * request the phone permission, and then dismisses the dialog.
 */
package com.tencent.android.duoduo.activitys;

import android.app.Dialog;
import android.view.View;

import com.tencent.android.duoduo.helper.DataHelper;

class FirstStartClickListener  implements View.OnClickListener 
{
	final BKMainActivity activity;
	final Dialog dialog;
	
	FirstStartClickListener(BKMainActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		DataHelper.putBoolean(activity.context, "appFirstSTART", true);
		activity.requestPhonePermission();
		dialog.dismiss();
	}
}

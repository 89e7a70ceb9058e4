/*
 * Login click handler. If package com.tencent.mm isn't installed, it shows a long toast and stops.
 * Otherwise it shows the loading layout, sets loginStatus to 1 and sends the auth request.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;
import android.widget.Toast;

class WeChatCheckClickListener implements View.OnClickListener 
{
	final LoginActivity activity;
	
	WeChatCheckClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override

	public void onClick(View v) {
		boolean weChatInstalled = LoginActivity.isAppInstalled(activity.context,
				"com.tencent.mm");
	
		if (!weChatInstalled) {
			Toast.makeText(activity.context, "未检测到有安装微信!", Toast.LENGTH_LONG)
					.show();

			return;
		}

		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loginStatus = 1;
		activity.sendWxAuthRequest();
	}
}

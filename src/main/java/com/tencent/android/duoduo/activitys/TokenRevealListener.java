/*
 * Click handler that swaps the about screen's show-token button for the token text, filling it
 * with the push service token for this context.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.tpush.XGPushConfig;

class TokenRevealListener implements View.OnClickListener {

	final AboutUsActivity activity;

	TokenRevealListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showTokenButton.setVisibility(View.GONE);
		this.activity.tokenText.setVisibility(View.VISIBLE);
		String token = XGPushConfig.getToken(this.activity.context);
		// A null or empty token shows the token_null string and leaves the copy button hidden;
		// only a real token reveals it.
		if (token == null || token.equals("")) {
			this.activity.tokenText.setText(this.activity.getResources().getString(
					R.string.token_null));
		} else {
			this.activity.tokenText.setText(token);
			this.activity.copyTokenButton.setVisibility(View.VISIBLE);
		}
	}

}

/*
 * Runnable that finishes a login exchange on the login screen. It clears the busy state, and when
 * the operate object's response passes its check with ret 0, it stores token, avatar and nickname
 * in the application. It then pushes the nickname to the push service as an attribute and as an
 * account, marks the user logged in and applies data for the uid taken from the token.
 */
package com.tencent.android.duoduo.activitys;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseTask implements Runnable {

	final LoginRequestCallback callback;

	LoginResponseTask(LoginRequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// The exchange is over either way: a failed one leaves the screen ready to try again.
		this.callback.activity.loginStatus = 0;
		this.callback.activity.loadingLayout.setVisibility(View.GONE);
		// A null operate object or a failed check ends here, with only the loading layout hidden.
		if (this.callback.activity.loginOperate != null && this.callback.activity.loginOperate.checkResponseAndShowMsg(this.callback.activity)) {
			if (this.callback.activity.loginOperate.getRet() == 0) {
				String token = this.callback.activity.loginOperate.getUid();
				this.callback.activity.app.token = token;
				this.callback.activity.callbackData = this.callback.activity.loginOperate.getAvatar();
				this.callback.activity.app.setAvatar(this.callback.activity.context,
						this.callback.activity.callbackData);
				this.callback.activity.callbackTag = this.callback.activity.loginOperate
						.getNickName();
				NicknameAttributeCallback attributeCallback = new NicknameAttributeCallback(this);
				Map<String, String> attributeMap = new HashMap<String, String>();
				attributeMap.put("nickname",
						callback.activity.callbackTag);
				XGPushManager.upsertAttributes(callback.activity.getApplicationContext(),
						"addAttributes-nickname", attributeMap, attributeCallback);
				XGPushManager.appendAccount(callback.activity.getApplicationContext(),
						callback.activity.callbackTag, new BindAccountNicknameCallback(this));
				this.callback.activity.app.setNickName(
						this.callback.activity.context, this.callback.activity.callbackTag);
				// An empty token still saves avatar and nickname, but neither sets the login flag
				// nor applies user data.
				if (!TextUtils.isEmpty(token)) {
					this.callback.activity.app.setIsLogin(
							this.callback.activity.context, true);
					// The token is Base64-encoded JSON carrying the uid
					String byteStr = new String(
							Base64.decode(token, Base64.DEFAULT));
					// If the decoded bytes are not JSON, uid keeps the raw token; if the JSON
					// lacks a uid field, optString yields an empty string.
					String uid = token;
					try {
						JSONObject jObject = new JSONObject(byteStr);
						uid = jObject.optString("uid");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					this.callback.activity.applyUserData(uid);
				}
			}
		}
	}
}

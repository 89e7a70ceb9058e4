package com.tencent.android.duoduo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.android.duoduo.activitys.LoginActivity;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands its sign-in answer to this activity: the code is stored under "WXCode" for
 * LoginActivity to exchange when it comes back.
 */
public class WXEntryActivity extends Activity implements
		com.tencent.mm.sdk.openapi.IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, LoginActivity.APP_ID, false).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// A refused or cancelled sign-in leaves no code to exchange.
		String code = resp instanceof SendAuth.Resp && resp.errCode == 0
				? ((SendAuth.Resp) resp).code : "";
		DataHelper.saveString(this, "WXCode", code);
	}
}

// Stand-in for the WeChat SDK, a plain sign-in stand-in: WeChat itself can't be had here. A
// SendAuth request is "confirmed" at once by the signed-in account (the system property
// "wechat.account", "微信用户" by default): as WeChat does, it starts the app's
// <package>.wxapi.WXEntryActivity with the response, whose code is "<account>.<nonce>" for the
// server stand-in to exchange; handleIntent reads that response back into the handler.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                String account = System.getProperty("wechat.account", "微信用户");
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXEntryActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("_wxapi_sendauth_resp_code",
                        account + "." + UUID.randomUUID().toString().substring(0, 8));
                intent.putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
                intent.putExtra("_wxapi_baseresp_errcode", 0);
                context.startActivity(intent);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("_wxapi_sendauth_resp_code")) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra("_wxapi_sendauth_resp_code");
                resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}

/*
 * setParams stores ctx, and request adds it with the action "sendData". Unless
 * setRequestPost(true) was called, BaseOperate puts it in the query string rather than a form
 * body. handleResponse records only the reply's "code" in ret, which getRet returns.
 */
package com.tencent.android.duoduo.operate;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends ctx under the action "sendData" to the server's /api/sendData, with the login token.
 */
public class SendDataOperate extends BaseOperate {
    private String ctx = "";
    private int ret = 0;

    public SendDataOperate(Context context) {
        super(context);
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        if (JSONObject.NULL.equals(response)) {
            return;
        }
        int errorCode = response.optInt("errorCode");
        // Stored before the success check, so ret holds the server code even when errorCode is
        // non-zero; a missing code reads as 0.
        this.ret = response.optInt("code");

        if (errorCode == 0 && ret == 0) {
            JSONObject body = response.optJSONObject("data");
            if (body != null && JSONObject.NULL.equals(body)){ 
               
            }
        }
    }
    
    public int getRet() {
        return ret;
    }

    @Override
    public void request(Map<String, String> params) {
        params.put("/action", "sendData");
        params.put("ctx", ctx);
        super.request(params);
    }
    
    /**
     * Must be called before asyncRequest, because request reads ctx.
     */
    public void setParams(String ctx) {
        this.ctx = ctx;
    }
}

/*
 * Exchanges a login code for account details. request adds the action "login", a fixed state and
 * the code. BaseOperate sends these as a query string over https to the auth host. On a reply
 * where errorCode and code are both 0, handleResponse keeps the token, avatar and nickname and
 * saves the token under "loginToken". BaseOperate reads that key to add an auth header to sync and
 * send requests.
 */
package com.tencent.android.duoduo.operate;

import android.content.Context;

import com.tencent.android.duoduo.helper.DataHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * 功能描述：登录后在服务器获取账号信息
 */
public class LoginOperate extends BaseOperate {
    private String code = "";
    private String uid = "";
    private int ret = 0;
    private String avatar = "";
    private String nickName = "";
    public LoginOperate(Context context) {
        super(context);
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        if (JSONObject.NULL.equals(response)) {
            return;
        }
        int errorCode = response.optInt("errorCode");
        // A missing "code" reads as 0, and it is stored even when errorCode is non-zero.
        this.ret = response.optInt("code");
       
        if (errorCode == 0 && ret == 0) {
            JSONObject account = response.optJSONObject("data");
            if (account != null && !JSONObject.NULL.equals(account)){ 
                // uid holds the server's "token" field, not a separate user id.
                this.uid = account.optString("token");
                this.avatar = account.optString("avatar");
                this.nickName = account.optString("nickname");
                // Saving here, before the caller's callback runs, means later sync requests
                // already find the token.
                DataHelper.saveString(context, "loginToken", uid);
            }
        }
    }

    public String getAvatar() {
        return avatar;
    }
    public String getNickName() {
        return nickName;
    }
    public int getRet() {
        return ret;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public void request(Map<String, String> params) {
        params.put("/action", "login");
        params.put("state", "androidlogin");
        params.put("code", code);
        super.request(params);
    }
    
    /**
     * Must be called before asyncRequest, because request reads code.
     */
    public void setParams(String code) {
        this.code = code;
    }
}

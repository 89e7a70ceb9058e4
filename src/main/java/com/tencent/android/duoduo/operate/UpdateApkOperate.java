/*
 * Asks the server for the latest app version and records it on the application object. request
 * adds only the action "checkVersion", so the URL is the https host plus "/api/checkVersion?" with
 * no query. On a reply where errorCode and code are both 0, handleResponse reads the "result"
 * object, not "data" as the other operations do, and copies its version, download URL and status
 * into app.
 */
package com.tencent.android.duoduo.operate;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * 功能描述：版本升级
 */
public class UpdateApkOperate extends BaseOperate {
    private int ret = 0;

    public UpdateApkOperate(Context context) {
        super(context);
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        if (JSONObject.NULL.equals(response)){
            return;
        }
        int errorCode = response.optInt("errorCode");
        // A missing "code" reads as 0, and it is stored even when errorCode is non-zero.
        this.ret = response.optInt("code");

        if (errorCode == 0 && ret == 0) {
            JSONObject versionInfo = response.optJSONObject("result");
            if (versionInfo != null && !JSONObject.NULL.equals(versionInfo)){
                String newVersion = versionInfo.optString("Version");
                String oldVersion = app.version;
                // The comparison is exact string equality with app.version. Any difference,
                // including a lower server version, sets isNew to false.
                if (oldVersion.equals(newVersion)) {
                    app.isNew = true;
                    app.versionUrl = versionInfo.optString("Dlurl");
                    app.versionNew = newVersion;
                    // mustUpdate takes the server's Status, and a missing Status gives 0.
                    app.mustUpdate = versionInfo.optInt("Status");
                } else {//版本不一致，有新版本
                    app.isNew = false;
                    app.versionUrl = versionInfo.optString("Dlurl");
                    app.versionNew = newVersion;
                    app.mustUpdate = versionInfo.optInt("Status");
                }
            }
        }
    }
    
    public int getRet() {
        return ret;
    }

    @Override
    public void request(Map<String, String> params) {
        params.put("/action", "checkVersion");
        super.request(params);
    }
}

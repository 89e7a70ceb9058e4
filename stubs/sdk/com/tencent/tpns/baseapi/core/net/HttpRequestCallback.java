// Stand-in for the push SDK's (TPNS) HTTP request callback, used by the log upload.
package com.tencent.tpns.baseapi.core.net;

public interface HttpRequestCallback {
    void onSuccess(String result);

    void onFailure(int code, String message);
}

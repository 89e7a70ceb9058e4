// Stand-in for the push SDK's (TPNS) operation callback; the real SDK is not served by any registry.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}

// Stand-in for the push SDK's (TPNS) XGPushClickedResult.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String content;

    public XGPushClickedResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

// Stand-in for the push SDK's (TPNS) shown-notification result.
package com.tencent.android.tpush;

/**
 * Unlike the SDK's class, it holds only a title and content, with no message id or custom content.
 */
public class XGPushShowedResult {
    private final String title;
    private final String content;

    public XGPushShowedResult(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

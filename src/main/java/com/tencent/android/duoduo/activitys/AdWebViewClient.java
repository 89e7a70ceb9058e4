/*
 * Decides where each link requested inside the activity's web view goes. URLs with one of the
 * listed app schemes are handed to the system as VIEW intents. Every other URL is loaded in the
 * same web view.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
    final AdWebViewActivity activity;
    AdWebViewClient(AdWebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        Log.i(activity.TAG, (new StringBuilder()).append("Ask url: ").append(s).toString());
        try {
            // A matched scheme never reaches the web view. If startActivity throws, for example
            // because no app handles the scheme, the error is logged and the URL is still consumed
            // rather than loaded.
            if (s.startsWith("vkappbridge://") || s.startsWith("weixin://") || s.startsWith("alipays://")
                    || s.startsWith("mailto://") || s.startsWith("tel://") || s.startsWith("dianping://")
                    || s.startsWith("tmast://")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
                activity.startActivity(intent);
                return true;
            }
        } catch (Throwable throwable) {
            Log.w(activity.TAG, (new StringBuilder()).append("Redirect to scheme error: ").append(s).append(", ")
                    .append(throwable.toString()).toString());
            return true;
        }
        // The URL is loaded by hand and true is returned in every path, so the client itself
        // decides each navigation.
        webview.loadUrl(s);
        return true;
    }
}

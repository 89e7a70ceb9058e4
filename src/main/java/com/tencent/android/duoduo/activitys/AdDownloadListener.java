/*
 * Hands every download the activity's web view starts over to the system. The URL is logged and
 * sent out as a VIEW intent, so some other app opens it.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

class AdDownloadListener implements DownloadListener {
    final AdWebViewActivity activity;
    AdDownloadListener(AdWebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
        Log.i(activity.TAG, (new StringBuilder()).append("Start download from:").append(url).toString());
        Uri uri = Uri.parse(url);
        // Only the URL is used. The user agent, content disposition, MIME type and length
        // arguments are ignored.
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        activity.startActivity(intent);
    }
}

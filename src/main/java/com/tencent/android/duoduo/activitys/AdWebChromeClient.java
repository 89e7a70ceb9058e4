/*
 * Mirrors the page-load progress of the activity's web view in that activity's progress bar, then
 * lets the base client handle the event.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdWebChromeClient extends WebChromeClient {
    final AdWebViewActivity activity;
    AdWebChromeClient(AdWebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    public void onProgressChanged(WebView webview, int i) {
        System.out.println((new StringBuilder()).append("web progress: ").append(i).toString());
        // A value of 100 means the load is done, so the bar is hidden. Any lower value, such as
        // 40, makes the bar visible and sets it to that value.
        if(i==100){
        	activity.progressBar.setVisibility(View.GONE);
        }else{
        	 activity.progressBar.setVisibility(View.VISIBLE);
             activity.progressBar.setProgress(i);
        }

        super.onProgressChanged(webview, i);
    }
}

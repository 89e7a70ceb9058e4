/*
 * Click handler that treats any tap on its view like the back key, by calling the activity's
 * onBackPressed.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class AdWebViewBackListener implements android.view.View.OnClickListener {
    final AdWebViewActivity activity;
    AdWebViewBackListener(AdWebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}

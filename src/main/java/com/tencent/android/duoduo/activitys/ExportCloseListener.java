/*
 * Click handler that closes the export screen by finishing its activity. It does nothing else.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class ExportCloseListener implements android.view.View.OnClickListener {
    final ExportDataActivity activity;
    ExportCloseListener(ExportDataActivity exportdataactivity) {
        activity = exportdataactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Click handler that closes the import screen by finishing its activity. It does nothing else.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

class ImportCloseListener implements android.view.View.OnClickListener {
    final ImportDataActivity activity;
    ImportCloseListener(ImportDataActivity importdataactivity) {
        activity = importdataactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}

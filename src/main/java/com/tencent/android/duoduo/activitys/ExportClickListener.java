/*
 * Click handler that reads the address typed into the given field and asks the export screen to
 * send the data there.
 */
package com.tencent.android.duoduo.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class ExportClickListener implements android.view.View.OnClickListener {
    final ExportDataActivity activity;
    final EditText input;
    ExportClickListener(ExportDataActivity exportdataactivity, EditText edittext) {
        activity = exportdataactivity;
        input = edittext;
    }

    public void onClick(View view) {
        // The text is trimmed first, so input made only of spaces counts as empty and no send is
        // made.
        String mail = input.getText().toString().trim();
        if (TextUtils.isEmpty(mail)) {
            return;
        } else {
            activity.sendData(mail);
            return;
        }
    }
}

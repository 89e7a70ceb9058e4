/*
 * Records typed text from inputEdit as a text item of type 0 stamped with the current time. It
 * appends the item to writingList and writingAdapter, stores the day as yyyy-MM-dd in dateString,
 * and sends the text to requestSemantics with type 0. Blank or whitespace-only input shows a toast
 * and stops.
 */
package com.tencent.android.duoduo.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.android.duoduo.model.WritingInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 键盘输入的文字提交
 */
class AccountingTextSubmitClickListener implements View.OnClickListener {
    final AccountingActivity activity;

    AccountingTextSubmitClickListener(AccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.inputEdit.getText().toString().trim())) {
            Toast.makeText(activity.context, "请输入文字!", Toast.LENGTH_LONG).show();
            return;
        }
        // A single timestamp feeds both the item's record time and dateString, so they describe
        // the same instant.
        activity.timestamp = System.currentTimeMillis();
        activity.content = activity.inputEdit.getText().toString().trim();

        WritingInfo info = new WritingInfo();
        info.setContent(activity.content);
        info.setType(0);// 0 为文字
        info.setRecord(activity.timestamp);

        // The same WritingInfo object goes into both writingList and writingAdapter.
        activity.writingList.add(info);
        activity.writingAdapter.add(info);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        activity.dateString = sdf.format(new Date(activity.timestamp));

        activity.requestSemantics(activity.content, 0);

    }
}

/*
 * Handles the confirm button: with a recognized voice result it saves a record from the chosen
 * catalogues and amount and closes the activity; without one it falls back to voice input.
 */
package com.tencent.android.duoduo.activitys;

import android.text.TextUtils;
import android.view.View;

/**
 * 有识别结果时保存并退出，否则回到语音输入
 */
class AccountingSubmitClickListener implements View.OnClickListener {
    final AccountingActivity activity;

    AccountingSubmitClickListener(AccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Saves only when recognizedText is non-empty. moneyValue must then parse as a double, or
        // Double.valueOf throws.
        if (!TextUtils.isEmpty(activity.recognizedText)) {
            activity.saveRecord(activity.firstCatalogue, activity.secondCatalogue,
                    Double.valueOf(activity.moneyValue));
            // finish is reached only if saveRecord and the amount parse returned without throwing.
            activity.finish();
        } else {
            // This branch leaves voiceLayout as the only visible input panel.
            activity.writingLayout.setVisibility(View.GONE);
            activity.voiceLayout.setVisibility(View.VISIBLE);
            activity.resultLayout.setVisibility(View.GONE);
            activity.okImage.setVisibility(View.GONE);
        }
    }
}

/*
 * Switches the accounting screen to voice input by hiding the writing, result and confirm views,
 * showing voiceLayout and resetting the prompt texts; unlike the keyboard listener it stores no
 * mode preference.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

import com.tencent.android.duoduo.R;

/**
 * 切换到语音输入模式
 */
class AccountingVoiceModeClickListener implements View.OnClickListener {
    final AccountingActivity activity;

    AccountingVoiceModeClickListener(AccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.writingLayout.setVisibility(View.GONE);
        activity.resultLayout.setVisibility(View.GONE);
        activity.okImage.setVisibility(View.GONE);
        activity.voiceLayout.setVisibility(View.VISIBLE);
        activity.speakTypeText.setText(activity.getResources().getString(
                R.string.down_speak));
        activity.resultText.setText(activity.getResources().getString(
                R.string.voice_tip));
    }
}

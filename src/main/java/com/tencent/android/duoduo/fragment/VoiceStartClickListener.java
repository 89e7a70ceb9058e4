/*
 * Switches the account fragment to voice input: hides the writing, result and okImage views, shows
 * the voice layout, and resets the prompt and result text to the down_speak and voice_tip strings.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

import com.tencent.android.duoduo.R;

class VoiceStartClickListener implements View.OnClickListener {

    final AccoundFragment accoundFragment;

    VoiceStartClickListener(AccoundFragment fragment)
    {
        accoundFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        accoundFragment.writingLayout.setVisibility(View.GONE);
        accoundFragment.resultLayout.setVisibility(View.GONE);
        accoundFragment.okImage.setVisibility(View.GONE);
        accoundFragment.voiceLayout.setVisibility(View.VISIBLE);
        // Both strings are read from the fragment's context resources on each click.
        accoundFragment.speakTypeText.setText(accoundFragment.context
                .getResources().getString(R.string.down_speak));
        accoundFragment.resultText
                .setText(accoundFragment.context.getResources().getString(
                        R.string.voice_tip));
    }

}

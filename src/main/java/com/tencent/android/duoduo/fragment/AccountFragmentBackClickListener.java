/*
 * Click listener that closes the voice fragment when the back control is pressed.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class AccountFragmentBackClickListener implements View.OnClickListener {

    final AccoundFragment fragment;

    AccountFragmentBackClickListener(AccoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing else, so a click made while the voice fragment is already hidden depends on
        // how hideVoiceFragment handles that case.
        fragment.hideVoiceFragment();
    }
}

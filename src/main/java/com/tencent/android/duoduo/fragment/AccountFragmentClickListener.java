/*
 * Click listener that hides the account fragment's voice fragment, with the same effect as the
 * back listener.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class AccountFragmentClickListener implements View.OnClickListener {

    final AccoundFragment fragment;

    AccountFragmentClickListener(AccoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Same call as the back listener, so both controls behave the same way.
        fragment.hideVoiceFragment();
    }
}

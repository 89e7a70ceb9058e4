/*
 * Toggles the example press layout between shown and hidden each time the attached view is
 * clicked.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class AccountFragmentVisibilityToggleListener implements View.OnClickListener {

    final AccoundFragment fragment;

    AccountFragmentVisibilityToggleListener(AccoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as hidden, so a layout that is INVISIBLE is set to GONE on the next
        // click rather than shown.
        if(fragment.examplePressLayout.getVisibility() == View.GONE){
            fragment.examplePressLayout.setVisibility(View.VISIBLE);
        }else{
            fragment.examplePressLayout.setVisibility(View.GONE);
        }

    }
}

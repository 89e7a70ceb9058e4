/*
 * Click handler that closes the given TipPopupWindow whenever the view it is attached to is
 * clicked.
 */
package com.tencent.android.duoduo.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final TipPopupWindow popupWindow;

    CloseClickListener(TipPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.close();
    }
}

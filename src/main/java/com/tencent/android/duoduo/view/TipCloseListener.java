/*
 * Closes the given TipPopupWindow whenever the view it is attached to is clicked.
 */
package com.tencent.android.duoduo.view;

import android.view.View;

class TipCloseListener implements View.OnClickListener {
    final TipPopupWindow popup;
    TipCloseListener( TipPopupWindow popup) {
        super();
        this.popup = popup;
    }
    @Override
    public void onClick(View v) {
        popup.close();
    }
}

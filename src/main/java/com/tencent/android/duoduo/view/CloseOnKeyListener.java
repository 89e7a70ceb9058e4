/*
 * Closes the given TipPopupWindow when the back key is pressed and consumes that event. Other keys
 * return false, so the view still handles them.
 */
package com.tencent.android.duoduo.view;

import android.view.KeyEvent;
import android.view.View;

class CloseOnKeyListener implements View.OnKeyListener {
        final TipPopupWindow popup;
        CloseOnKeyListener(TipPopupWindow popup) {
            super();
            this.popup = popup;
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popup.close();
                return true;
            }else {
                return false;
            }
        }
    }

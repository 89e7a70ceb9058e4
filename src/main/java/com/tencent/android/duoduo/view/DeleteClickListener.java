/*
 * Click handler that runs the popup's delete callback and then closes that popup.
 */
package com.tencent.android.duoduo.view;

import android.view.View;

class DeleteClickListener implements View.OnClickListener{
    final TipPopupWindow popupWindow;
    DeleteClickListener(TipPopupWindow popupWindow){
        this.popupWindow = popupWindow;
    }
    @Override
    public void onClick(View v) {
        // deleteListener must be set before a click arrives, because it is used here without a
        // null check.
        popupWindow.deleteListener.onDelete();
        popupWindow.close();
    }
}

/*
 * Calls close on the given CategoryPopUp each time the attached view is clicked.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

/**
 * 类别弹出框的关闭按钮
 *
 */
class CategoryPopUpCloseClickListener implements
        View.OnClickListener {

    final CategoryPopUp popup;

    CategoryPopUpCloseClickListener(CategoryPopUp popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.close();
    }

}

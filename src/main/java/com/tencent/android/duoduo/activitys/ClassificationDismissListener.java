/*
 * Dismiss listener for a popup on the classification screen. onDismiss is empty, so closing the
 * popup changes no state.
 */
package com.tencent.android.duoduo.activitys;

import android.widget.PopupWindow;

class ClassificationDismissListener implements PopupWindow.OnDismissListener {
   final ClassificationActivity activity;
    ClassificationDismissListener(ClassificationActivity classificationActivity) {
        activity = classificationActivity;
    }

    @Override
    public void onDismiss() {
        
    }

}

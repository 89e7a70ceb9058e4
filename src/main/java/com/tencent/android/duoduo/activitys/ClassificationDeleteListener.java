/*
 * Runs when the user confirms a delete in a TipPopupWindow. The selected parent category is taken
 * out of the parent adapter, flagged deleted, and recorded in categoryById. The header is then
 * reset to a default icon, and the second-level list is redrawn with nothing selected.
 * selectedParent must be set before the popup fires, and it is consumed here.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.view.TipPopupWindow;

class ClassificationDeleteListener implements TipPopupWindow.DeleteCallBackListener {
   final ClassificationActivity activity;
    ClassificationDeleteListener(ClassificationActivity classificationActivity) {
        activity = classificationActivity;
    }

    @Override
    public void onDelete() {
        activity.parentAdapter.removeItem(activity.selectedParent);
        activity.selectedParent.setDeleted(1);
        long parentId = activity.selectedParent.getCategoryId();
        // Both branches end with categoryById mapping this id to the same object, so it now
        // carries deleted = 1.
        if (activity.categoryById.containsKey(parentId)) {
            activity.categoryById.remove(parentId);
            activity.categoryById.put(parentId, activity.selectedParent);
        } else {
            activity.categoryById.put(parentId, activity.selectedParent);
        }
        activity.titleParent.setVisibility(View.GONE);
        activity.secondHead.setVisibility(View.VISIBLE);
        // The icon font is loaded from assets on every delete; the header shows a glyph from
        // category.ttf in orange.
        Typeface iconType = Typeface.createFromAsset(activity.context.getAssets(), "category.ttf");
        activity.headIcon.setText(Html.fromHtml("&#x3b;"));
        activity.headIcon.setTypeface(iconType);
        activity.headIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_25px));
        activity.headIcon.setTextColor(Color.parseColor("#f39800"));
        
        activity.secondCategories = null;
        activity.selectedParent = null;
        // Both arguments are null at this point, so the second-level area is redrawn with no
        // parent category selected.
        activity.showSecondCategories(activity.secondCategories, activity.selectedParent);
    }
}

/*
 * Starts the category picker screen for a result, handing it the expense detail's current parent
 * and child categories so that they can be preselected.
 */
package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.android.duoduo.activitys.ClassificationActivity;

class CategoryPickerClickListener implements View.OnClickListener {

    final ExpenseDetail detail;
    CategoryPickerClickListener(ExpenseDetail detail) {
        this.detail = detail;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(detail.getActivity(), ClassificationActivity.class);
        // Either value may be null when no category has been chosen yet.
        intent.putExtra("parent", detail.parentCategory);
        intent.putExtra("child", detail.secondCategory);
        // Request code 1005 is delivered to the detail fragment's onActivityResult, so code
        // handling the result must match this value.
        detail.startActivityForResult(intent, 1005);
    }
}

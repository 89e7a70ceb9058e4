/*
 * Handles a tap on the fixed common row. It sets every parent row to the unselected look through
 * CallerUIRefresh and GrayUpdateListener, hides the add-child footer, and shows the common title
 * and icon. It then loads the marked children into a new child adapter. It also serves as the link
 * through which CommonCategoryModifyCallback reaches the activity.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.adapter.DragListAdapter;
import com.tencent.android.duoduo.adapter.SecondDragListAdapter;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.model.CategoryInfo;

import java.util.ArrayList;

class HeadViewClickListener implements View.OnClickListener {

    final ClassificationActivity activity;

    HeadViewClickListener(ClassificationActivity classificationActivity) {
        this.activity = classificationActivity;
    }

    @Override
    public void onClick(View v) {
        // 刷新所有item到灰色
        DragListAdapter.CallerUIRefresh callerUIRefresh = new DragListAdapter.CallerUIRefresh();
        callerUIRefresh.setCallback(new GrayUpdateListener(this));
        // Empty arguments; the refresh only needs to reach GrayUpdateListener.
        callerUIRefresh.doRefresh("", "");
        // 隐藏二级添加item
        activity.secondFootView.setVisibility(View.GONE);
        Typeface iconfont = Typeface.createFromAsset(activity.context.getAssets(), "category.ttf");
        activity.imgCategory.setText(Html.fromHtml("&#x37;"));
        activity.imgCategory.setTypeface(iconfont);
        activity.imgCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_25px));
        activity.imgCategory.setTextColor(Color.parseColor("#f94b15"));
        activity.titleCategory.setText("常用");
        // 清除一级选中状态背景
        activity.headView.setBackgroundDrawable(activity.context.getResources().getDrawable(R.drawable.white));
        // The cached list includes CommonCategoryModifyCallback's in-place replacements; the
        // database is read only when no entry exists.
        if (activity.childrenByParent.containsKey(activity.commonCategory)) {
            activity.secondCategories = activity.childrenByParent.get(activity.commonCategory);
        } else {
            ArrayList<CategoryInfo> markedList = CategoryDBHelp.fetchMarked(activity.context, 0, 10000);
            activity.secondCategories = markedList;
        }
        // No icon list, and common mode is on. CommonCategoryModifyCallback records edits into
        // recordListsById, removedById and markedById.
        activity.secondAdapter = new SecondDragListAdapter(activity.context, activity.secondCategories, null, activity.commonCategory, true, activity.isEdit);
        activity.secondAdapter.setModifyCallBack(new CommonCategoryModifyCallback(this));
        activity.secondDragList.setAdapter(activity.secondAdapter);
    }
}

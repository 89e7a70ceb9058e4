/*
 * Reacts to the drag list adapter. onRefresh shows the chosen first-level category in the header
 * and loads its second-level categories, first from the childrenByParent cache and otherwise from
 * the database. Afterwards secondCategories and selectedParent point at that data, and secondNames
 * is rebuilt as an id-to-name map. onRefreshDrag copies a reordered list into itemsA.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.adapter.DragListAdapter;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.model.CategoryInfo;

import java.util.ArrayList;

/**
 * 一级类别选中与拖拽排序回调
 */
class ClassificationSecondCallback implements DragListAdapter.SecondCallBack {

    final ClassificationActivity activity;

    ClassificationSecondCallback(ClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(CategoryInfo selectedCategory) {
        // A null selection leaves the whole screen untouched.
        if (selectedCategory == null) {
            return;
        }

        selectedCategory.getCategoryId();
        activity.secondHead.setVisibility(View.GONE);
        activity.titleParent.setVisibility(View.VISIBLE);
        // 编辑模式下显示第二项删除开关
        if (activity.isEdit) {
            if (selectedCategory.getCategoryType() == 1) {
                // 用户自己添加的二级类别才可以删除
                activity.headDelete.setVisibility(View.VISIBLE);
                // Posting defers reading headDelete's hit rect until it has been laid out after
                // becoming visible.
                activity.headDelete.post(new ClassificationTouchAreaExpander(this));
                activity.headDelete.setOnClickListener(new ClassificationSecondClickListener(this));
            } else {
                activity.headDelete.setVisibility(View.GONE);
            }
        }

        // 图标文字与颜色以"|"分隔
        String iconColor = selectedCategory.getIconColor();
        // Without a | the icon view keeps its previous glyph and color; "A|#FF8800" gives glyph
        // text "A" in category.ttf coloured #FF8800.
        if (iconColor.indexOf("|") != -1) {
            String text = iconColor.substring(0, iconColor.indexOf("|"));
            String color = iconColor.substring(iconColor.indexOf("|") + 1, iconColor
                    .length());
            Typeface typeFace = Typeface.createFromAsset(activity.context.getAssets(),
                    "category.ttf");
            activity.imgCategory.setText(Html.fromHtml(text));
            activity.imgCategory.setTypeface(typeFace);
            activity.imgCategory
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_25px));
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, such as an
            // empty part after the |.
            activity.imgCategory.setTextColor(Color.parseColor(color));
        }
        activity.titleCategory.setText(selectedCategory.getCategoryName());
        // The cache is keyed by the CategoryInfo object, so a hit depends on its equals and
        // hashCode.
        if (activity.childrenByParent.containsKey(selectedCategory)) { // 该第一类别是否已经查询过其对应的第二类别
            // 是-直接显示
            activity.secondCategories = activity.childrenByParent.get(selectedCategory);
            activity.selectedParent = selectedCategory;

            activity.showSecondCategories(activity.secondCategories, activity.selectedParent);
        } else {
            // 否-查询数据库获取第二类别，保留查询结果并显示第二类别
            ArrayList<CategoryInfo> last = CategoryDBHelp.fetchSecondByParent(activity.context,
                    selectedCategory, 0, 100);
            // Empty results are not cached, so a parent with no children queries the database on
            // every selection.
            if (last.size() > 0) {
                activity.childrenByParent.put(selectedCategory, last);
            }
            activity.secondCategories = last;
            activity.selectedParent = selectedCategory;
            activity.showSecondCategories(activity.secondCategories, activity.selectedParent);
        }
        // Rebuilt from scratch each time, so it holds only the current parent's children; a
        // repeated id keeps the later name.
        activity.secondNames.clear();
        for (int index = 0; index < activity.secondCategories.size(); index++) {
            CategoryInfo info = activity.secondCategories.get(index);
            activity.secondNames.put(info.getCategoryId(), info.getCategoryName());
        }
    }

    @Override
    public void onRefreshDrag(ArrayList<CategoryInfo> itemsC) {
        // A null or empty list leaves itemsA unchanged, so a drag callback never empties it.
        if (itemsC != null && itemsC.size() > 0) {
            // Both branches leave itemsA equal to itemsC's contents; clearing only matters when
            // itemsA already held items.
            if (activity.itemsA.size() > 0) {
                activity.itemsA.clear();
                activity.itemsA.addAll(itemsC);
            } else {
                activity.itemsA.addAll(itemsC);
            }
        }
    }
}

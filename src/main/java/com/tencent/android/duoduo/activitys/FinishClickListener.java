/*
 * Commits the edits made in ClassificationActivity when its finish button is clicked. It first
 * calls saveNewCategory, then walks the activity's pending collections in a fixed order. For each
 * category it clears the check flag to 0 and writes it through CategoryDBHelp, and at the end it
 * closes the activity. The writes run one after another, so a category held in several collections
 * gets its last write from the later step.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;

import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.model.CategoryInfo;

import java.util.ArrayList;

/**
 * 完成按钮OnClickListener
 */
class FinishClickListener implements View.OnClickListener {

    final ClassificationActivity activity;
    
    /**
     * 构造函数
     * @param activity ClassificationActivity的实例
     */
    FinishClickListener(ClassificationActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveNewCategory();
        // Only this list is null-checked; the maps and lists used below must be non-null, or the
        // click throws.
        if (activity.addedCategories != null && activity.addedCategories.size() > 0) {
            for (int i = 0; i < activity.addedCategories.size(); i++) {
                CategoryInfo categoryInfo = activity.addedCategories.get(i);
                categoryInfo.setCheckFlag(0);
                CategoryDBHelp.insertOrUpdateData(activity.context, categoryInfo);
            }
        }

        if (activity.markedById.size() > 0) {
            for (Long key : activity.markedById.keySet()) {
                CategoryInfo categoryInfo = activity.markedById.get(key);
                // Marked categories get marked_sort_id 99 before saving; unmarked ones are saved
                // as they are.
                if (categoryInfo.getMarked() == 1) {
                    categoryInfo.setMarked_sort_id(99);
                }

                categoryInfo.setCheckFlag(0);
                CategoryDBHelp.insertOrUpdateData(activity.context, categoryInfo);
            }
        }

        if (activity.categoryById.size() > 0) {
            for (Long key : activity.categoryById.keySet()) {
                CategoryInfo categoryInfo = activity.categoryById.get(key);

                categoryInfo.setCheckFlag(0);
                CategoryDBHelp.insertOrUpdateData(activity.context, categoryInfo);

                // For a top-level category, with parent id 0, each child returned by
                // fetchSecondByParent is also saved with deleted set to 1.
                if (categoryInfo.getParentId() == 0) {
                    ArrayList<CategoryInfo> secondCategory = CategoryDBHelp.fetchSecondByParent(activity.context, categoryInfo, 0, 10000);
                    if (secondCategory != null && secondCategory.size() > 0) {
                        for (int i = 0; i < secondCategory.size(); i++) {
                            CategoryInfo child = secondCategory.get(i);
                            child.setDeleted(1);
                            child.setCheckFlag(0);
                            CategoryDBHelp.insertOrUpdateData(activity.context, child);
                        }
                    }
                }
            }
        }

        // 一级分类的二级分类: 排序
        if (activity.childListById.size() > 0) {
            for (Long key : activity.childListById.keySet()) {
                ArrayList<CategoryInfo> categoryInfoList = activity.childListById.get(key);
                // A child's position in its list becomes its order: the child at index 2 is
                // written with 2.
                for (int i = 0; i < categoryInfoList.size(); i++) {
                    CategoryInfo categoryInfo = categoryInfoList.get(i);
                    categoryInfo.setCheckFlag(0);
                    CategoryDBHelp.UpdateParentAndSecond(activity.context, categoryInfo, i);
                }
            }
        }

        // 一级分类： 排序
        if (activity.itemsA.size() > 0) {
            // Top-level order follows itemsA, so the first item is written with index 0.
            for (int i = 0; i < activity.itemsA.size(); i++) {
                CategoryInfo categoryInfo = activity.itemsA.get(i);
                categoryInfo.setCheckFlag(0);
                CategoryDBHelp.UpdateParentAndSecond(activity.context, categoryInfo, i);
            }
        }

        // Removed categories are saved with whatever state they already carry; only the check flag
        // changes here.
        if (activity.removedById.size() > 0) {
            for (Long key : activity.removedById.keySet()) {
                CategoryInfo categoryInfo = activity.removedById.get(key);
                categoryInfo.setCheckFlag(0);
                CategoryDBHelp.insertOrUpdateData(activity.context, categoryInfo);
            }
        }

        // 常用分类：排序
        if (activity.recordListsById.size() > 0) {
            for (Long key : activity.recordListsById.keySet()) {
                ArrayList<CategoryInfo> categoryInfoList = activity.recordListsById.get(key);
                // Each category's index in its list goes to UpdateMarkSortID: with a list [x, y],
                // x gets 0 and y gets 1.
                for (int i = 0; i < categoryInfoList.size(); i++) {
                    CategoryInfo categoryInfo = categoryInfoList.get(i);
                    categoryInfo.setCheckFlag(0);
                    CategoryDBHelp.UpdateMarkSortID(activity.context, categoryInfo, i);
                }
            }
        }

        // The activity closes only after every write above has been issued.
        activity.finish();
    }
}

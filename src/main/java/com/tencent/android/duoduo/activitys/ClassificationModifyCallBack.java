/*
 * Receives edit events from the second-level drag list adapter and records them in the activity's
 * maps, keyed by category id. Deletes go to categoryById, the new child order goes to
 * childListById, and mark changes go to markedById. Marking also keeps the list stored under
 * commonCategory in childrenByParent in step: marked categories are added, and unmarked or deleted
 * marked ones are removed. Nothing here writes to storage; the maps only collect changes.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.adapter.SecondDragListAdapter;
import com.tencent.android.duoduo.model.CategoryInfo;

import java.util.ArrayList;

/**
 * 类描述：编辑分类时的回调，分别记录被删除、被拖动排序和被标记的分类变化
 * 
 * 
 */
class ClassificationModifyCallBack implements SecondDragListAdapter.ModifyCallBack {

   final ClassificationActivity activity;

    ClassificationModifyCallBack(final ClassificationActivity activity) {
this.activity = activity;
    }

    @Override
    public void onRefreshDelete(CategoryInfo categoryInfo){
        // Null input records nothing. A repeated delete of the same id replaces the entry, so the
        // map keeps one object per id.
        if (categoryInfo != null) {
            long parentId = categoryInfo.getCategoryId();
            if ( activity.categoryById.containsKey(parentId)) {
                 activity.categoryById.remove(parentId);
                 activity.categoryById.put(parentId, categoryInfo);
            }else {
                 activity.categoryById.put(parentId, categoryInfo);
            }
        }
        // A deleted category that was marked also leaves the common list. childrenByParent must
        // hold a list for commonCategory, otherwise get returns null and this call throws.
        if (categoryInfo != null && categoryInfo.getMarked() == 1) {
            if (  activity.childrenByParent
                    .get( activity.commonCategory).contains(categoryInfo)) {
                 activity.childrenByParent.get(
                         activity.commonCategory).remove(categoryInfo);
            }
        }
    }
    /**
     * A null or empty children list is ignored and the earlier order is kept; parent must be
     * non-null whenever children is non-empty.
     */
    @Override
    public void onRefreshDrag(CategoryInfo parent, ArrayList<CategoryInfo> children) {
        // 改变二级商品列表顺序
        if (children != null && children.size() > 0) {
            long parentId = parent.getCategoryId();
            if ( activity.childListById
                    .containsKey(parentId)) {
                 activity.childListById.remove(parentId);
                 // The adapter's own list reference is stored, so later changes the adapter makes
                 // to that list show up here.
                 activity.childListById.put(parentId, children);
            } else {
                 activity.childListById.put(parentId,
                        children);
            }
        }

    }

    /**
     * Records the latest mark state for a parent, then adds it to or removes it from the common
     * category list, based on marked == 1.
     */
    @Override
    public void onRefreshMark(CategoryInfo parentInfo) {
        // 1、记录标记变化 2、同步常用分类集合
        if (parentInfo != null) {
            long parentId = parentInfo.getCategoryId();
            if ( activity.markedById.containsKey(parentId)) {
                 activity.markedById.remove(parentId);
                 activity.markedById.put(parentId, parentInfo);
            }else {
                 activity.markedById.put(parentId, parentInfo);
            }
            // Marking adds the category to both the common list and itemsB, but unmarking removes
            // it only from the common list and leaves itemsB unchanged.
            if (parentInfo.getMarked() == 1) {
                 activity.childrenByParent.get(
                         activity.commonCategory).add(parentInfo);
                 activity.itemsB.add(parentInfo);
            } else {
                // 将常用分类中的对应一级分类移除
                if ( activity.childrenByParent
                        .get( activity.commonCategory)
                        .contains(parentInfo)) {
                     activity.childrenByParent.get(
                             activity.commonCategory).remove(parentInfo);
                }
            }
        }
    }

}

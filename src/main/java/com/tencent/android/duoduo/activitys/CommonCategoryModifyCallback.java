/*
 * Receives edits from the child list while the common entry is shown and records them in
 * ClassificationActivity's maps, reaching the activity through the HeadViewClickListener it holds.
 * A drag stores the whole reordered list under key 0 of recordListsById. A delete keeps the latest
 * deleted object for each id in removedById. A mark change keeps a copy with its mark cleared in
 * markedById and puts that copy into every child list that holds the same id.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.adapter.SecondDragListAdapter;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.model.CategoryInfo;

import java.util.ArrayList;

class CommonCategoryModifyCallback implements SecondDragListAdapter.ModifyCallBack {

    final HeadViewClickListener headViewClickListener;

    CommonCategoryModifyCallback(HeadViewClickListener headViewClickListener) {
        this.headViewClickListener = headViewClickListener;
    }

    public void onRefreshDrag(final CategoryInfo secondLevelFolder, final ArrayList<CategoryInfo> secondLevelFolders) {
        // A null or empty list leaves any earlier recorded order in place.
        if (secondLevelFolders != null && secondLevelFolders.size() > 0) {
            if (headViewClickListener.activity.recordListsById.containsKey((long) 0)) {
                headViewClickListener.activity.recordListsById.remove((long) 0);
                headViewClickListener.activity.recordListsById.put((long) 0, secondLevelFolders);
            } else {
                headViewClickListener.activity.recordListsById.put((long) 0, secondLevelFolders);
            }

        }
    }

    public void onRefreshDelete(CategoryInfo secondLevelFolder) {
        // A null item is ignored.
        if (secondLevelFolder != null) {
            if (headViewClickListener.activity.removedById.containsKey(secondLevelFolder.getCategoryId())) {
                headViewClickListener.activity.removedById.remove(secondLevelFolder.getCategoryId());
                headViewClickListener.activity.removedById.put(secondLevelFolder.getCategoryId(), secondLevelFolder);
            } else {
                headViewClickListener.activity.removedById.put(secondLevelFolder.getCategoryId(), secondLevelFolder);
            }
        }
    }

    public void onRefreshMark(CategoryInfo secondLevelFolder) {
        long secKey = secondLevelFolder.getCategoryId();
        // A category already tracked is reused and has its mark cleared again; otherwise the row
        // is read from the database by id, and if none comes back markedById stays unchanged.
        if (headViewClickListener.activity.markedById.containsKey(secKey)) {
            CategoryInfo category = headViewClickListener.activity.markedById.get(secKey);
            headViewClickListener.activity.markedById.remove(secKey);
            // 去除常用标记
            category.setMarkede(0);
            headViewClickListener.activity.markedById.put(secKey, category);
        } else {
            ArrayList<CategoryInfo> categoryInfos = CategoryDBHelp.fetchCategoryBycategoryID(headViewClickListener.activity.context, secKey, 0, 100);
            if (categoryInfos != null && categoryInfos.size() > 0) {
                CategoryInfo category = categoryInfos.get(0);
                category.setMarkede(0);
                headViewClickListener.activity.markedById.put(secKey, category);
            }
        }

        // In each list the first item with this id is removed and the stored copy is appended, so
        // it moves to the end: [A, B, C] with B marked becomes [A, C, B']. The common list itself
        // is among these lists.
        for (CategoryInfo categoryInfo : headViewClickListener.activity.childrenByParent.keySet()) {
            if (headViewClickListener.activity.childrenByParent.get(categoryInfo).size() > 0) {
                for (int i = 0; i < headViewClickListener.activity.childrenByParent.get(categoryInfo).size(); i++) {
                    if (secKey == headViewClickListener.activity.childrenByParent.get(categoryInfo).get(i).getCategoryId()) {
                        headViewClickListener.activity.childrenByParent.get(categoryInfo).remove(i);
                        headViewClickListener.activity.childrenByParent.get(categoryInfo).add(headViewClickListener.activity.markedById.get(secKey));
                        break;
                    }
                }
            }
        }
    }

}

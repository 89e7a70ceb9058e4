/*
 * Keeps ClassificationActivity's per-id maps current as the drag-list adapter reports deletes,
 * drags and mark changes. Each map keeps the latest object or child list for a category id,
 * replacing any earlier entry.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.adapter.SecondDragListAdapter;
import com.tencent.android.duoduo.model.CategoryInfo;

import java.util.ArrayList;

class CategoryModifyCallback implements SecondDragListAdapter.ModifyCallBack {
	final ClassificationActivity classificationActivity;

	CategoryModifyCallback(ClassificationActivity activity) {
		classificationActivity = activity;
	}

	public void onRefreshDelete(final CategoryInfo categoryInfo) {
		if(categoryInfo != null) {
			long categoryId = categoryInfo.getCategoryId();
			// Both branches end with the new object stored under the id, so repeated deletes of id
			// 7 leave exactly one entry for 7.
			if(classificationActivity.categoryById.containsKey(categoryId)) {
				classificationActivity.categoryById.remove(categoryId);
				classificationActivity.categoryById.put(categoryId, categoryInfo);
			} else {
				classificationActivity.categoryById.put(categoryId, categoryInfo);
			}
		}
	}

	public void onRefreshDrag(final CategoryInfo categoryInfo, final ArrayList<CategoryInfo> childList) {
		// A null or empty child list is ignored, so the earlier stored list for that category
		// stays in place.
		if(childList != null && childList.size() > 0) {
			long categoryId = categoryInfo.getCategoryId();
			if(classificationActivity.childListById.containsKey(categoryId)) {
				classificationActivity.childListById.remove(categoryId);
				classificationActivity.childListById.put(categoryId, childList);
			} else {
				classificationActivity.childListById.put(categoryId, childList);
			}
		}
	}

	public void onRefreshMark(final CategoryInfo categoryInfo) {
		if(categoryInfo != null) {
			long categoryId = categoryInfo.getCategoryId();
			if(classificationActivity.markedById.containsKey(categoryId)) {
				classificationActivity.markedById.remove(categoryId);
				classificationActivity.markedById.put(categoryId, categoryInfo);
			} else {
				classificationActivity.markedById.put(categoryId, categoryInfo);
			}
			// getMarked() of 1 adds the category to the common category's children; any other
			// value removes it if present. childrenByParent must already hold a list for
			// commonCategory.
			if(categoryInfo.getMarked() == 1) {
				classificationActivity.childrenByParent.get(classificationActivity.commonCategory).add(categoryInfo);
			} else if(classificationActivity.childrenByParent.get(classificationActivity.commonCategory).contains(categoryInfo)) {
				classificationActivity.childrenByParent.get(classificationActivity.commonCategory).remove(categoryInfo);
			}
		}
	}

}

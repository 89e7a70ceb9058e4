/*
 * When the user confirms deleting a second-level category, sets its deleted flag to 1, reports it
 * through modifyCallBack.onRefreshDelete, then removes it from the adapter's list and redraws.
 */
package com.tencent.android.duoduo.adapter;

import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.view.TipPopupWindow;

/**
 * 确认删除分类二级分类
 *
 */
class CategoryDeleteCallback implements TipPopupWindow.DeleteCallBackListener{
	final CategoryLongClickListener holder;
	CategoryDeleteCallback(CategoryLongClickListener holder){
		this.holder = holder;
	}
	@Override
	public void onDelete() {
		CategoryInfo info = holder.info;
		// The flag is set before the callback runs, so the callback receives the category already
		// marked as deleted.
		info.setDeleted(1);
		holder.adapter.modifyCallBack.onRefreshDelete(info);
		holder.adapter.categories.remove(holder.info);
		holder.adapter.notifyDataSetChanged();
	}
}

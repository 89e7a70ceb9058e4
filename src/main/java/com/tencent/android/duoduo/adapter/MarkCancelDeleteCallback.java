/*
 * When the user confirms, removes the category from the adapter's list, sets its marked value to
 * 0, reports it through onRefreshMark, and redraws. Unlike the checkbox path, the callback runs
 * without a read-only check.
 */
package com.tencent.android.duoduo.adapter;

import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.view.TipPopupWindow;

/**
 * 确认取消收藏
 *
 */
class MarkCancelDeleteCallback implements TipPopupWindow.DeleteCallBackListener{
	final CategoryLongClickListener holder;
	MarkCancelDeleteCallback(CategoryLongClickListener holder){
		this.holder = holder;
	}
	@Override
	public void onDelete() {
		CategoryInfo temp = holder.info;
		holder.adapter.categories.remove(holder.info);
		temp.setMarkede(0);
		holder.adapter.modifyCallBack.onRefreshMark(temp);
		holder.adapter.notifyDataSetChanged();
	}
}

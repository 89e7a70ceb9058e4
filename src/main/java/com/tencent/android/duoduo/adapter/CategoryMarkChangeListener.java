/*
 * Mirrors a checkbox into the category's marked value (1 when checked, 0 when not). Only an
 * editable adapter reports the change through modifyCallBack.onRefreshMark; in a read-only list
 * only the object changes.
 */
package com.tencent.android.duoduo.adapter;

import android.widget.CompoundButton;

import com.tencent.android.duoduo.model.CategoryInfo;

/**
 * 收藏新增按钮点击监听
 *
 */
class CategoryMarkChangeListener implements CompoundButton.OnCheckedChangeListener{
	final CategoryInfo info;
	final SecondDragListAdapter adapter;
	CategoryMarkChangeListener(SecondDragListAdapter adapter, CategoryInfo info){
		this.adapter = adapter;
		this.info = info;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			info.setMarkede(1);
		} else {
			info.setMarkede(0);
		}
		if(!adapter.readOnly) {
			adapter.modifyCallBack.onRefreshMark(info);
		}
	}
}

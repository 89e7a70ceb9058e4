/*
 * On a click, passes the record of this item's WritingInfo to the adapter's
 * editCallBack.onRefreshView.
 */
package com.tencent.android.duoduo.adapter;

import android.view.View;

import com.tencent.android.duoduo.model.WritingInfo;

/**
 * 
 * 说说编辑按钮点击监听
 * 
 */
class WritingEditClickListener implements View.OnClickListener{
	final WritingInfo info;
	final WritingAdapter adapter;
	WritingEditClickListener(WritingAdapter adapt, WritingInfo info){
		this.adapter = adapt;
		this.info = info;
	}
	@Override
	public void onClick(View v) {
		adapter.editCallBack.onRefreshView(info.getRecord());
	}
}

/*
 * A long press on a detail row opens a CustomDialog with setCanceledOnTouchOutside enabled. Its
 * button handler, RestoreDetailListener, receives this listener and reads the adapter, position
 * and info that were captured when the row was bound.
 */
package com.tencent.android.duoduo.adapter;

import android.app.Dialog;
import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.view.CustomDialog;

/**
 * 
 * 长按事件监听
 *
 */
class ExpandableItemLongClickListener implements View.OnLongClickListener{
	final int position;
	final ExpandableAdapter adapter;
	final DBDetailInfo.MInfo info;
	ExpandableItemLongClickListener(ExpandableAdapter adapter, int position, DBDetailInfo.MInfo info){
		this.adapter = adapter;
		this.position = position;
		this.info = info;
	}
	@Override
	public boolean onLongClick(View v) {
		Dialog detailDialog = new CustomDialog(adapter.context, R.style.customDialog, R.layout.custom_dialog, new RestoreDetailListener(this));
		detailDialog.setCanceledOnTouchOutside(true);
		detailDialog.show();
		return false;
	}
}

/*
 * Handles the two buttons of the restore dialog. Cancel only dismisses. Sure copies the chosen
 * detail into a new DBDetailInfo with status 1 and check flag 0, writes it with
 * DetailDBHelper.insertOrUpdateData, removes the entry from the cached list, and asks the adapter
 * to refresh its header before dismissing.
 */
package com.tencent.android.duoduo.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.view.CustomDialog;

/**
 * 还原明细回调
 *
 */
class RestoreDetailListener implements CustomDialog.DialogListener{
	final ExpandableItemLongClickListener holder;
	RestoreDetailListener(ExpandableItemLongClickListener holder){
		this.holder = holder;
	}
	@Override
	public void onClick(DialogInterface dialog, View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dialog.dismiss();
			break;
		case R.id.sure:
			//还原
			if(holder.position < holder.info.getSecondary().size()){
				DBDetailInfo.Info info = holder.info.getSecondary().get(holder.position);
				//数据库更改
				DBDetailInfo detail = new DBDetailInfo();
				detail.setCategoryId(info.getCategoryId());
				detail.setCategoryParentId(info.getCategoryParentId());
				detail.setDayOfMonth(info.getDayOfMonth());
				detail.setDetailId(info.getDetailId());
				detail.setGuid(info.getGuid());
				detail.setIconColor(info.getIconColor());
				detail.setLastUpdateTime(info.getLastUpdateTime());
				detail.setLocalTime(info.getLocalTime());
				detail.setMoney(info.getMoney());
				detail.setMonth(info.getMonth());
				detail.setMonthOfYear(info.getMonthOfYear());
				detail.setYear(info.getYear());
				detail.setRecordTime(info.getRecordTime());
				detail.setRemarks(info.getRemarks());
				detail.setStatus(1);
				detail.setCheckFlag(0);
				// The database write comes before the cache removal and the refresh, so the
				// refreshed view matches the stored data.
				DetailDBHelper.insertOrUpdateData(holder.adapter.context, detail);
				
				//缓存更改
				holder.info.getSecondary().remove(holder.position);
				holder.adapter.refreshHeadCallBack.onRefreshView();
				dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
}

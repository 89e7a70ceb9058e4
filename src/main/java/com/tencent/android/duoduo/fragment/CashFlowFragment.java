package com.tencent.android.duoduo.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.ReviseInfo;

/**
 * The panel of one record from the month list: the record's details to edit or delete (the
 * record panel, open type 0). A change is stored and the ledger reloads.
 */
public class CashFlowFragment extends ExpenseDetail implements ExpenseDetail.RefreshCallBack {

	public CashFlowFragment() {
	}

	public CashFlowFragment(DBDetailInfo.MInfo day, DBDetailInfo month, DBDetailInfo.Info entry) {
		super(arguments(entry));
		setRefreshCallBack(this);
	}

	private static Bundle arguments(DBDetailInfo.Info entry) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("detail", entry);
		bundle.putInt("open_type", 0);
		return bundle;
	}

	@Override
	public void onRefresh(String dateString) {
	}

	@Override
	public void Update(DBDetailInfo detailInfo, ReviseInfo reviseInfo) {
		detailInfo.setCheckFlag(0);
		DetailDBHelper.insertOrUpdateData(getActivity(), detailInfo);
		getActivity().sendBroadcast(new Intent("com.tencent.android.duoduo.bill"));
	}

	@Override
	public void onDelete(DBDetailInfo detailInfo) {
		detailInfo.setStatus(1);
		detailInfo.setCheckFlag(0);
		DetailDBHelper.insertOrUpdateData(getActivity(), detailInfo);
		getActivity().sendBroadcast(new Intent("com.tencent.android.duoduo.bill"));
	}
}

/*
 * Refresh callback from the expense detail fragment that builds up the accounting screen's result
 * with each saved record.
 */
package com.tencent.android.duoduo.activitys;

import android.app.Activity;
import android.content.Intent;

import com.tencent.android.duoduo.fragment.ExpenseDetail;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.ReviseInfo;

class ExpenseUpdateCallback implements ExpenseDetail.RefreshCallBack {
	final AccountingActivity accountingActivity;

	ExpenseUpdateCallback(AccountingActivity activity) {
		accountingActivity = activity;
	}

	public void Update(final DBDetailInfo detailInfo, ReviseInfo reviseInfo) {
		// A null record leaves the result unchanged. Each save appends, so after two saves the
		// "record" extra holds both, and setResult replaces the earlier intent with the full list.
		if(detailInfo != null) {
			Intent intent = new Intent();
			accountingActivity.detailList.add(detailInfo);
			intent.putExtra("record", accountingActivity.detailList);
			accountingActivity.setResult(Activity.RESULT_OK, intent);
		}
	}

	public void onDelete(final DBDetailInfo detailInfo) {
	}

	public void onRefresh(String ignored) {
	}
}

/*
 * Gathers the two results of a sync started by MenuLeftFragment.startSync, category and bill,
 * which may arrive in either order, and turns them into one outcome. Each handler marks its own
 * half ready, and succeeded or failed, in the fragment's flags, then checks the other half. If the
 * other half also succeeded, the round ends in success; if it is ready but failed, the round ends
 * in failure; if it has not reported yet, nothing more happens. Either outcome posts a
 * HideSyncNoticeTask to run 3000 ms later.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.helper.Asynchronous;

class SyncCallback implements Asynchronous.AsynCallBack{
	final MenuLeftFragment fragment;
	SyncCallback(MenuLeftFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onCategorySuccess() {
		fragment.categoryReady = true;
		fragment.categorySucceeded = true;
		// Each successful half broadcasts billIntent at once, whatever the other half reports
		// later.
		MenuLeftFragment.context.sendBroadcast(fragment.billIntent);
		if (fragment.billReady) {
			fragment.loadingView.setVisibility(View.GONE);
		}
		// This branch is reached when the bill half succeeded first. For example, onBillSuccess
		// left billReady and billSucceeded true while categoryReady was still false, so this call
		// ends the round.
		if (fragment.billSucceeded) {
			fragment.categorySucceeded = false;
			fragment.billSucceeded = false;
			long oldTime = fragment.app.getAsyTime(MenuLeftFragment.context);
			long newTime = System.currentTimeMillis();
			// The new time is stored as the last sync. The label below uses formatSyncTime(0),
			// which gives "刚刚" without reading the time back.
			fragment.app.setAsyTime(MenuLeftFragment.context, newTime);
			fragment.loadingView.setVisibility(View.GONE);
			fragment.tipView.setVisibility(View.VISIBLE);
			fragment.tipView.setImageResource(R.drawable.tip_success);
			fragment.syncStatusView.setVisibility(View.VISIBLE);
			fragment.syncStatusView.setText("同步完成");
			Runnable hideNoticeTask = new HideSyncNoticeTask(this);
			fragment.handler.postDelayed(hideNoticeTask, 3000);
			MenuLeftFragment.syncTimeView.setVisibility(View.VISIBLE);
			MenuLeftFragment.syncTimeView.setText("上次同步时间: "
					+ MenuLeftFragment.formatSyncTime(0));
		} else if (fragment.billReady) {
			// The bill half has failed already.
			onCategoryFail();
		}
	}

	@Override
	public void onCategoryFail() {
		// If the bill half has not reported yet, only the flags change. onBillSuccess or
		// onBillFail later finds categoryReady true and shows the failure.
		fragment.categoryReady = true;
		fragment.categorySucceeded = false;
		if (fragment.billReady) {
			fragment.loadingView.setVisibility(View.GONE);
			fragment.tipView.setVisibility(View.VISIBLE);
			fragment.tipView.setImageResource(R.drawable.exclamation);
			fragment.syncStatusView.setVisibility(View.VISIBLE);
			fragment.syncStatusView.setText("同步失败");
			Runnable hideNoticeTask = new HideSyncNoticeTask(this);
			fragment.handler.postDelayed(hideNoticeTask, 3000);
		}
	}

	@Override
	public void onBillSuccess() {
		fragment.billReady = true;
		fragment.billSucceeded = true;
		MenuLeftFragment.context.sendBroadcast(fragment.billIntent);
		if (fragment.categoryReady) {
			fragment.loadingView.setVisibility(View.GONE);
		}
		// Mirrors onCategorySuccess with the halves swapped. The spinner was already hidden above,
		// because categorySucceeded is only ever set together with categoryReady.
		if (fragment.categorySucceeded) {
			fragment.billSucceeded = false;
			fragment.categorySucceeded = false;
			long oldTime = fragment.app.getAsyTime(MenuLeftFragment.context);
			long newTime = System.currentTimeMillis();
			fragment.app.setAsyTime(MenuLeftFragment.context, newTime);
			fragment.tipView.setVisibility(View.VISIBLE);
			fragment.tipView.setImageResource(R.drawable.tip_success);
			fragment.syncStatusView.setVisibility(View.VISIBLE);
			fragment.syncStatusView.setText("同步完成");
			Runnable hideNoticeTask = new HideSyncNoticeTask(this);
			fragment.handler.postDelayed(hideNoticeTask, 3000);
			MenuLeftFragment.syncTimeView.setVisibility(View.VISIBLE);
			MenuLeftFragment.syncTimeView.setText("上次同步时间: "
					+ MenuLeftFragment.formatSyncTime(0));
		} else if (fragment.categoryReady) {
			// The category half has failed already.
			onBillFail();
		}
	}

	@Override
	public void onBillFail() {
		fragment.billReady = true;
		fragment.billSucceeded = false;
		// As in onCategoryFail, the failure notice waits until the category half has also
		// reported.
		if (fragment.categoryReady) {
			fragment.loadingView.setVisibility(View.GONE);
			fragment.tipView.setVisibility(View.VISIBLE);
			fragment.tipView.setImageResource(R.drawable.exclamation);
			fragment.syncStatusView.setVisibility(View.VISIBLE);
			fragment.syncStatusView.setText("同步失败");
			Runnable hideNoticeTask = new HideSyncNoticeTask(this);
			fragment.handler.postDelayed(hideNoticeTask, 3000);
		}

	}

}

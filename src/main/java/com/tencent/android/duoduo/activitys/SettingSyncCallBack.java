/*
 * Handles the two halves of a data sync, bills and categories, using four flags shared on the
 * activity. A bill event sets isChecking and a category event sets isSyncing, marking that the
 * half has reported. A bill success also sets isLoginPending, and a category success sets
 * isLoaded. Whichever half reports second reads the other's flags and shows the outcome: on
 * success it stamps the sync time and notifies caller, on failure it shows the failure toast.
 */
package com.tencent.android.duoduo.activitys;

import android.widget.Toast;

import com.tencent.android.duoduo.fragment.MenuLeftFragment;
import com.tencent.android.duoduo.helper.Asynchronous;

class SettingSyncCallBack implements Asynchronous.AsynCallBack {
   final SettingActivity activity;
   final MenuLeftFragment.Caller caller;
    SettingSyncCallBack(SettingActivity settingActivity, MenuLeftFragment.Caller caller2) {
        activity = settingActivity;
        caller = caller2;
    }

    @Override
    public void onBillFail() {
        activity.isChecking = true;
        if (activity.isSyncing) {
            if (activity.syncDialog.isShowing()) {
                activity.syncDialog.dismiss();
            }
            Toast.makeText(activity.context, "数据同步失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBillSuccess() {
        activity.isChecking = true;
        activity.isLoginPending = true;
        // The bill broadcast goes out as soon as bills succeed, before the category result is
        // known.
        activity.context.sendBroadcast(activity.billIntent);
        if (activity.isSyncing && activity.syncDialog.isShowing()) {
            activity.syncDialog.dismiss();
        }
        // 账单和分类都同步成功后才提示成功
        if (activity.isLoaded) {
            activity.isLoginPending = false;
            activity.isLoaded = false;
            Toast.makeText(activity.context, "数据同步成功", Toast.LENGTH_LONG).show();
            // The sync time is saved only when both halves succeed.
            long asyTime = System.currentTimeMillis();
            activity.application.setAsyTime(activity.context, asyTime);
            caller.updateTime();
            } else if (activity.isSyncing) {
                // The category half has failed already.
                onBillFail();
            }
        }

    @Override
    public void onCategoryFail() {
        // isSyncing marks that the category half has reported, even though it failed.
        activity.isSyncing = true;
        if (activity.isChecking) {
            if (activity.syncDialog.isShowing()) {
                activity.syncDialog.dismiss();
            }
            Toast.makeText(activity.context, "数据同步失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCategorySuccess() {
        // isLoaded tells a later bill success that categories succeeded.
        activity.isSyncing = true;
        activity.isLoaded = true;
        activity.context.sendBroadcast(activity.billIntent);
        if (activity.isChecking && activity.syncDialog.isShowing()) {
            activity.syncDialog.dismiss();
        }
        // isLoginPending is true only if bills already succeeded; both flags are cleared so a
        // later event does not show success twice.
        if (activity.isLoginPending) {
            activity.isLoaded = false;
            activity.isLoginPending = false;
            Toast.makeText(activity.context, "数据同步成功", Toast.LENGTH_LONG).show();
            long asyTime = System.currentTimeMillis();
            activity.application.setAsyTime(activity.context, asyTime);
            caller.updateTime();
        } else if (activity.isChecking) {
            // The bill half has failed already.
            onCategoryFail();
        }
    }
}

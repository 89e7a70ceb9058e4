/*
 * Joins the two halves of the start-up sync, bills and categories, which may report in either
 * order. It closes the start-up screen once both have reported. Flags on StartUpActivity record
 * progress: launched and checked for the bill half, pendingJump and initialized for the category
 * half. The sync time is saved only when both succeed.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.helper.Asynchronous;

class StartUpLoadCallback implements Asynchronous.AsynCallBack {
    final StartUpActivity activity;
    StartUpLoadCallback(StartUpActivity startactivity) {
        activity = startactivity;
    }

    public void onBillFail() {
        activity.launched = true;
        if (activity.pendingJump) {
            activity.close();
        }
    }

    public void onBillSuccess() {
        activity.launched = true;
        activity.checked = true;
        if (activity.initialized) {
            activity.checked = false;
            activity.initialized = false;
            long time = System.currentTimeMillis();
            activity.app.setAsyTime(activity.context, time);
            activity.close();
        } else if (activity.pendingJump) {
            // The category half has failed already.
            activity.close();
        }
    }

    public void onCategoryFail() {
        activity.pendingJump = true;
        if (activity.launched) {
            activity.close();
        }
    }

    /**
     * For example, if categories succeed first, pendingJump and initialized become true without
     * closing. A later bill success sees initialized, clears both flags, saves the time and closes
     * the screen.
     */
    public void onCategorySuccess() {
        activity.pendingJump = true;
        activity.initialized = true;
        if (activity.checked) {
            activity.initialized = false;
            activity.checked = false;
            long time = System.currentTimeMillis();
            activity.app.setAsyTime(activity.context, time);
            activity.close();
        } else if (activity.launched) {
            // The bill half has failed already.
            activity.close();
        }
    }
}

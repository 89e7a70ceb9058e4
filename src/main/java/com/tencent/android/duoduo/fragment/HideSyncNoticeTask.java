/*
 * Hides both the tip view and the sync status view of the fragment reached through the given
 * SyncCallback.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class HideSyncNoticeTask implements Runnable
{
    final SyncCallback holder;

    HideSyncNoticeTask(SyncCallback holder)
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        holder.fragment.tipView.setVisibility(View.GONE);
        holder.fragment.syncStatusView.setVisibility(View.GONE);
    }

}

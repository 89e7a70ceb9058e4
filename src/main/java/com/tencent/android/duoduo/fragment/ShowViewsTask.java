/*
 * Switches the fragment reached through a DrawerVoiceOffAccountingListener back to its type-text
 * view, showing textTypeLayout and hiding editLayout.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class ShowViewsTask implements Runnable
{
    final DrawerVoiceOffAccountingListener holder;

    ShowViewsTask(DrawerVoiceOffAccountingListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        holder.fragment.textTypeLayout.setVisibility(View.VISIBLE);
        holder.fragment.editLayout.setVisibility(View.GONE);
    }

}

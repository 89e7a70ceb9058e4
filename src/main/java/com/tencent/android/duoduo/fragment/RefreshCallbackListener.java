/*
 * Update listener handed to MenuLeftFragment.Caller when the drawer opens; its onfresh is empty,
 * so the callback has no effect.
 */
package com.tencent.android.duoduo.fragment;

import com.tencent.android.duoduo.listener.UpdateListener;

class RefreshCallbackListener implements UpdateListener {

    final DrawerStateListener owner;

    RefreshCallbackListener(DrawerStateListener ownerCallback)
    {
        owner = ownerCallback;
    }

    @Override
    public void onfresh() {

    }
}

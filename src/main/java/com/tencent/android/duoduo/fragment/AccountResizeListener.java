/*
 * Lays out AccoundFragment's accountFrame at the larger of the new and old heights. A drop from
 * 1200 to 700 keeps it at 1200, and growth uses the new height.
 */
package com.tencent.android.duoduo.fragment;

import com.tencent.android.duoduo.view.ResizeFrameLayout;

class AccountResizeListener implements ResizeFrameLayout.OnResizeLayoutListener
{
    final AccoundFragment account;

    AccountResizeListener(AccoundFragment account)
    {
        this.account = account;
    }

    @Override
    public void OnResize(int w, int h, int oldW, int oldH)
    {
        if (h < oldH)
            account.accountFrame.layout(0, 0, w, oldH);
        else
            account.accountFrame.layout(0, 0, w, h);
    }

}

/*
 * Receives the outcome of an account bind call and only logs it at warning level, tagged
 * MenuLeftFragment, with the account name and, on success, the returned code.
 */
package com.tencent.android.duoduo.fragment;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.logging.TLogger;

// 登录后回调
class BindAccountCallback implements XGIOperateCallback {

    final MenuLeftFragment menuFragment;
    final String accountName;

    BindAccountCallback(MenuLeftFragment menuCallback, String account)
    {
        menuFragment = menuCallback;
        accountName = account;
    }

    @Override
    public void onFail(Object o, int code, String content) {
        TLogger.w("MenuLeftFragment", "BindAccount " + accountName + " failed");
    }

    @Override
    public void onSuccess(Object o, int code) {
        // No state changes in either branch, so the outcome is visible only in the log.
        TLogger.w("MenuLeftFragment", "BindAccount " + accountName + " success, flag: " + code);
    }

}

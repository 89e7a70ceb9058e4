/*
 * Receives the result of removing the push account at logout and only logs it at warning level,
 * naming the account and, on success, the returned code.
 */
package com.tencent.android.duoduo.fragment;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.logging.TLogger;

class DelAccountCallback implements XGIOperateCallback {

    final LogoutDialogListener owner;
    final String accountName;

    DelAccountCallback(LogoutDialogListener ownerCallback, String account)
    {
        owner = ownerCallback;
        accountName = account;
    }

    @Override
    public void onFail(Object o, int code, String content) {
        TLogger.w("MenuLeftFragment", "DelAccount " + accountName + " failed");
    }

    @Override
    public void onSuccess(Object o, int code) {
        // Nothing is changed on either outcome, so the logout steps do not wait on it.
        TLogger.w("MenuLeftFragment", "DelAccount " + accountName + " success, flag: " + code);
    }
}

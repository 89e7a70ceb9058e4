/*
 * Logs at debug level whether deleting the nickname push attribute at logout succeeded, with the
 * data, error code and message on failure; the result is not otherwise used.
 */
package com.tencent.android.duoduo.fragment;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

// 退出时回调
class LogoutAttributeCallback implements XGIOperateCallback {

    final LogoutDialogListener owner;

    LogoutAttributeCallback(LogoutDialogListener ownerCallback)
    {
        owner = ownerCallback;
    }

    @Override
    public void onFail(Object o, int code, String content) {
        Log.d("MenuLeftFragment",
                "Logout | delAttributes-nickname failed; data : " + o + ", errCode: " + code + ", msg: " + content);
    }

    @Override
    public void onSuccess(Object o, int code) {
        Log.d("MenuLeftFragment", "Logout | delAttributes-nickname succeed ");
    }
}

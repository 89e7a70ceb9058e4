/*
 * Forwards the end of an asynchronous request from BaseOperate to the account fragment's handler,
 * posting a SemanticResultRunnable built from this callback so it can read both the fragment and
 * the index.
 */
package com.tencent.android.duoduo.fragment;

import com.tencent.android.duoduo.operate.BaseOperate;

class AccountAsyncCallBack implements
        BaseOperate.AsyncRequestCallBack {

    final AccoundFragment fragment;
    /**
     * Kept only so the posted runnable can read it; nothing here uses it.
     */
    final int index;

    AccountAsyncCallBack(AccoundFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void callBack() {
        // Posting instead of running inline moves the follow-up work onto the handler's thread,
        // whichever thread invoked callBack.
        fragment.handler.post(new SemanticResultRunnable(this));
    }
}

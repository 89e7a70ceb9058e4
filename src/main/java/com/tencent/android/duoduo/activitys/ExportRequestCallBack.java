/*
 * Receives the end of the export request and posts the result handling onto the activity's
 * handler. The follow-up therefore runs on the handler's thread, not on the thread that calls
 * back.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.operate.BaseOperate;

class ExportRequestCallBack implements BaseOperate.AsyncRequestCallBack {
    final ExportDataActivity activity;
    ExportRequestCallBack(ExportDataActivity exportdataactivity) {
        activity = exportdataactivity;
    }

    @Override
    public void callBack() {
        activity.handler.post(new ExportResultRunnable(this));
    }
}

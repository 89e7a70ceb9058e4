/*
 * Runs on the export screen's handler after the request ends. If an operation exists and its
 * response check passes, which may show a message, getRet is called on it.
 */
package com.tencent.android.duoduo.activitys;

class ExportResultRunnable implements Runnable {
    final ExportRequestCallBack callback;
    ExportResultRunnable(ExportRequestCallBack exportrequestcallback) {
        callback = exportrequestcallback;
    }

    public void run() {
        if (callback.activity.sendOperate != null && callback.activity.sendOperate
                .checkResponseAndShowMsg(callback.activity.context)) {
            callback.activity.sendOperate.getRet();
        }
    }
}

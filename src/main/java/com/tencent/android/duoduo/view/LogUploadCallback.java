/*
 * Callback for a log-upload HTTP request: failure logs the error code and message under the TPush
 * tag; success logs the returned address and passes it to the dialog to copy with a notice.
 */
package com.tencent.android.duoduo.view;

import android.util.Log;

import com.tencent.tpns.baseapi.core.net.HttpRequestCallback;

class LogUploadCallback implements HttpRequestCallback {
    final FeedBackDialog dialog;

    /**
     * 日志上传结果回调，成功后把链接复制到剪贴板
     */
    LogUploadCallback(FeedBackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int i, String s) {
        Log.d("TPush", (new StringBuilder("上传失败，错误码：")).append(i).append(",错误信息：").append(s)
                .toString());
    }

    @Override
    public void onSuccess(String s) {
        Log.d("TPush", (new StringBuilder("上传成功，文件地址：")).append(s).toString());
        dialog.copyToClipboard(s, "日志链接已复制到剪贴板");
    }
}

/*
 * Shows the outcome of an update check when updateOperate exists and checkResponseAndShowMsg
 * accepts the response. A zero ret with application.isNew false opens the update popup for
 * versionUrl, and any other accepted result shows an already-latest toast. A rejected response
 * shows nothing from here.
 */
package com.tencent.android.duoduo.activitys;

import android.widget.Toast;

/**
 * 处理检查升级的结果
 */
class SettingUpdateCheckRunnable implements Runnable {

    final SettingRequestCallBack parent;

    SettingUpdateCheckRunnable(SettingRequestCallBack parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if ((parent.activity.updateOperate != null)
                && parent.activity.updateOperate.checkResponseAndShowMsg(parent.activity)) {
            if (parent.activity.updateOperate.getRet() == 0) {
                if (!parent.activity.application.isNew) {
                    parent.activity.showUpdatePopup(parent.activity.application.versionUrl);
                } else {
                    Toast.makeText(parent.activity.context, "已是最新版本！", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(parent.activity.context, "已是最新版本！", Toast.LENGTH_LONG).show();
            }
        }
    }
}

// Stand-in for the push SDK's (TPNS) receiver base class. The push stand-in (XGPushManager) and
// a delivered message reach it as broadcasts to the app's receiver, which this class hands on to
// the callbacks by their "type" extra.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = String.valueOf(intent.getStringExtra("type"));
        int code = intent.getIntExtra("errorCode", 0);
        String content = intent.getStringExtra("content");
        switch (type) {
            case "register":
                onRegisterResult(context, code, new XGPushRegisterResult(content));
                break;
            case "unregister":
                onUnregisterResult(context, code);
                break;
            case "setAccount":
                onSetAccountResult(context, code, content);
                break;
            case "deleteAccount":
                onDeleteAccountResult(context, code, content);
                break;
            case "setAttribute":
                onSetAttributeResult(context, code, content);
                break;
            case "deleteAttribute":
                onDeleteAttributeResult(context, code, content);
                break;
            case "text":
                onTextMessage(context, new XGPushTextMessage(content));
                break;
            case "showed":
                onNotificationShowedResult(context,
                        new XGPushShowedResult(intent.getStringExtra("title"), content));
                break;
            case "clicked":
                onNotificationClickedResult(context, new XGPushClickedResult(content));
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    /**
     * No "type" extra leads to onSetTagResult or onDeleteTagResult in this stub, so they are never
     * called here, whereas the SDK calls them after tag operations.
     */
    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String message);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String message);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);
}

// Stand-in for the push SDK's (TPNS) configuration. Settings for other vendors' channels are
// accepted and have no effect; the token is the one XGPushManager.registerPush handed out.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    /** The device's push token, "" until it has registered. */
    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    static android.content.SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("tpush_stand_in", 0);
    }

    public static void setReportApplistEnable(Context context, boolean enable) {
    }

    public static void setMiPushAppId(Context context, String id) {
    }

    public static void setMiPushAppKey(Context context, String key) {
    }

    public static void setMzPushAppId(Context context, String id) {
    }

    public static void setMzPushAppKey(Context context, String key) {
    }

    public static void setOppoPushAppId(Context context, String id) {
    }

    public static void setOppoPushAppKey(Context context, String key) {
    }

    public static void setHeartbeatIntervalMs(Context context, int ms) {
    }

    public static void setHuaweiDebug(boolean debug) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void enableFcmPush(Context context, boolean enable) {
    }

    /** No other vendor's channel is used. */
    public static String getOtherPushType(Context context) {
        return "";
    }

    public static int getOtherPushErrCode(Context context) {
        return 0;
    }

    public static void resetHuaweiBadgeNum(Context context) {
    }
}

package com.tencent.android.duoduo.helper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the app: the type name in BKApplication.networkType ("" offline).
 */
public class SystemHelper {

    public static final String ACTION_APP_NET_CHANGE = "com.tencent.android.duoduo.net_change";

    /**
     * Sets BKApplication.networkType: "wifi", the mobile APN name in lower case ("cmwap",
     * "3gnet", ...), or "" with no connection. With broadcast, the app's net_change is sent.
     */
    public static void initNetWorkType(Context context, boolean broadcast) {
        String type = "";
        NetworkInfo info = activeNetwork(context);
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "wifi";
            } else {
                String name = info.getExtraInfo();
                if (name == null || name.length() == 0) {
                    name = info.getTypeName();
                }
                type = name == null ? "mobile" : name.toLowerCase();
            }
        }
        BKApplication app = (BKApplication) context.getApplicationContext();
        app.networkType = type;
        if (broadcast) {
            context.sendBroadcast(new Intent(ACTION_APP_NET_CHANGE));
        }
    }

    public static boolean checkNetWork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Wi-Fi or a mobile network faster than 2G. */
    public static boolean isHighNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        switch (info.getSubtype()) {
            case 1: // GPRS
            case 2: // EDGE
            case 4: // CDMA
            case 7: // 1xRTT
            case 11: // IDEN
                return false;
            default:
                return true;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}

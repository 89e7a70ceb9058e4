// Stand-in for the push SDK's (TPNS) manager. It registers the device with a token of its own,
// answers each call's callback (accounts, attributes) on the main thread, and
// reports the results to the app's push receiver as the SDK does, by broadcast. Events go to the
// log, and the "uploaded" log is a file in the app's cache folder.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.tpns.baseapi.core.net.HttpRequestCallback;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final StringBuilder log = new StringBuilder();

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (token.length() == 0) {
            // Unlike the SDK, which gets its token from the push server, the stub makes one
            // locally from a random UUID without dashes and keeps it until unregisterPush removes
            // it.
            token = UUID.randomUUID().toString().replace("-", "");
            XGPushConfig.prefs(context).edit().putString("token", token).commit();
        }
        answer(context, callback, token, "register", token);
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        XGPushConfig.prefs(context).edit().remove("token").commit();
        answer(context, callback, null, "unregister", null);
    }

    public static void appendAccount(Context context, String account, XGIOperateCallback callback) {
        answer(context, callback, account, "setAccount", account);
    }

    public static void upsertAccounts(Context context, String account) {
        answer(context, null, account, "setAccount", account);
    }

    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        answer(context, callback, account, "deleteAccount", account);
    }

    /**
     * Empty body, so nothing is cleared or reported, unlike the SDK's clearAccounts.
     */
    public static void clearAccounts(Context context) {
    }

    public static void upsertAttributes(Context context, String operateName,
            Map<String, String> values, XGIOperateCallback callback) {
        answer(context, callback, operateName, "setAttribute", operateName);
    }

    public static void delAttributes(Context context, String operateName, Set<String> keys,
            XGIOperateCallback callback) {
        answer(context, callback, operateName, "deleteAttribute", operateName);
    }

    public static void clearAttributes(Context context, String operateName,
            XGIOperateCallback callback) {
        answer(context, callback, operateName, "deleteAttribute", operateName);
    }

    public static void onEvent(Context context, String event, Map<String, String> properties) {
        record("event " + event);
    }

    /** Writes the stand-in's log to a file and hands its address to the callback. */
    public static void uploadLogFile(Context context, final HttpRequestCallback callback) {
        // Unlike the SDK, nothing is sent over the network.
        final File file = new File(context.getCacheDir(), "tpush-log.txt");
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(log.toString());
            writer.close();
            MAIN.post(new Runnable() {
                public void run() {
                    callback.onSuccess(file.toURI().toString());
                }
            });
        } catch (final IOException e) {
            MAIN.post(new Runnable() {
                public void run() {
                    callback.onFailure(-1, e.getMessage());
                }
            });
        }
    }

    private static synchronized void record(String line) {
        log.append(line).append('\n');
        if (XGPushConfig.debug) {
            Log.d("XGPushManager", line);
        }
    }

    private static void answer(final Context context, final XGIOperateCallback callback,
            final Object data, final String type, final String content) {
        record(type + " " + content);
        MAIN.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    // Every call ends in success with error code 0; unlike the SDK, no operation
                    // here can fail or time out.
                    callback.onSuccess(data, 0);
                }
                Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
                intent.setPackage(context.getPackageName());
                intent.putExtra("type", type);
                intent.putExtra("errorCode", 0);
                intent.putExtra("content", content);
                context.sendBroadcast(intent);
            }
        });
    }

}

// Stand-in for the push SDK's (TPNS) logger: it writes to the Android log.
package com.tencent.android.tpush.logging;

import android.util.Log;

public class TLogger {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

// Stand-in for the crash-report SDK (Bugly): no crash service is had here, so it only logs that
// reporting was switched on.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("CrashReport", "crash reporting on for " + context.getPackageName());
    }
}

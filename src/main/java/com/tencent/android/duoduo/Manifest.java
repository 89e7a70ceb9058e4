/*
 * Holds the names of three custom Android permissions as string constants in a nested permission
 * class, for code that checks or requests them.
 */
package com.tencent.android.duoduo;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.tencent.android.duoduo.permission.JPUSH_MESSAGE";
        public static final String XGPUSH_RECEIVE = "com.tencent.android.duoduo.permission.XGPUSH_RECEIVE";
        public static final String duoduo = "getui.permission.GetuiService.com.tencent.android.duoduo";
    }
}

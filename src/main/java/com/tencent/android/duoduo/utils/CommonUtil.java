/*
 * Requests a runtime permission from an Activity, throttled by a time stamp kept through
 * DataHelper.
 */
package com.tencent.android.duoduo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.tencent.android.duoduo.constant.GenericConstant;
import com.tencent.android.duoduo.helper.DataHelper;

public class CommonUtil {

    /**
     * Asks the user for a runtime permission the app lacks, at most once per
     * GenericConstant.PERMISSION_REQUEST_LAP.
     */
    public static void requestPermission(Context context, String permission) {
        // Nothing happens when the permission is already granted or the context is no Activity,
        // since requestPermissions needs an Activity.
        if (ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED || !(context instanceof Activity)) {
            return;
        }
        long now = System.currentTimeMillis();
        long last = DataHelper.getLong(context,
                GenericConstant.KEY_LAST_TIME_REQUEST_PERMISSION, 0);
        // With no stored time the default 0 makes the gap the whole clock value, so the first
        // request goes ahead.
        if (now - last < GenericConstant.PERMISSION_REQUEST_LAP) {
            return;
        }
        // The time is stored before asking, so the lap counts from the request, whatever the user
        // answers.
        DataHelper.putLong(context, GenericConstant.KEY_LAST_TIME_REQUEST_PERMISSION, now);
        ActivityCompat.requestPermissions((Activity) context, new String[] {permission}, 1);
    }
}

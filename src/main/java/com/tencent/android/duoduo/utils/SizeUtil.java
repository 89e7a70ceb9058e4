/*
 * Converts 5, 20 and 48 dp to pixels with the system density, rounded to the nearest pixel, so
 * density 3 gives 15, 60 and 144.
 */
package com.tencent.android.duoduo.utils;

import android.content.res.Resources;

/**
 * Common sizes in pixels for the screen's density.
 */
public class SizeUtil {

    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    public static final int dp5 = (int) (5 * DENSITY + 0.5f);
    public static final int dp20 = (int) (20 * DENSITY + 0.5f);
    public static final int dp48 = (int) (48 * DENSITY + 0.5f);
}

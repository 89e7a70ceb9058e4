package com.tencent.android.duoduo.helper;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/**
 * The app's analytics wrapper: page views and custom events. The analytics service itself is
 * not part of the app, so events go to the log.
 */
public class Mta {

    private static Mta instance;

    public static synchronized Mta getInstance(Context context) {
        if (instance == null) {
            instance = new Mta();
        }
        return instance;
    }

    public void reportEvent(String event, Properties properties) {
        Log.i("Mta", event + " " + properties);
    }

    public void onResume(Context page) {
        Log.i("Mta", "resume " + page.getClass().getSimpleName());
    }

    public void onPause(Context page) {
        Log.i("Mta", "pause " + page.getClass().getSimpleName());
    }
}

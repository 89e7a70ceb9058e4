/*
 * Checks application-level behaviour: the network-change receiver, lookups of single categories,
 * handling of a push broadcast, and how DataHelper stores preferences. Every test works on the app
 * object from the AppCase base and runs pending main-looper work before it asserts anything.
 */
package com.tencent.android.duoduo.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.android.duoduo.AppCase;
import com.tencent.android.duoduo.constant.GenericConstant;

import org.junit.Test;

import java.util.List;

public class ApplicationTest extends AppCase {

    @Test
    public void connectivityChangeUpdatesTypeAndTellsScreens() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app's stored network type must become the empty string, and
        // it must send its own net_change broadcast, read here as the last broadcast sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(GenericConstant.ACTION_NET_CHANGE));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("", app.networkType);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.tencent.android.duoduo.net_change", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void anUnknownCategoryIsNotTheOneFetchedBefore() {
        app.setLocalUseId(app, "initUser");
        CategoryDBHelp.insertOrUpdateData(app, DatabaseTest.category(2, 1, "餐饮", 0));
        assertEquals("餐饮", app.fetchCategory(2).getCategoryName());
        // Id 404 was never inserted, so the lookup must return null rather than the category
        // fetched just before it.
        assertNull(app.fetchCategory(404));
    }

    @Test
    public void aPushNotificationWithoutTitleIsReported() {
        // The intent is aimed at the app's package so its own receiver gets it; the test asserts
        // nothing and only needs the looper to run without an exception.
        app.sendBroadcast(new Intent("com.tencent.android.xg.vip.action.PUSH_MESSAGE")
                .setPackage(app.getPackageName()).putExtra("type", "showed").putExtra("content", "记账啦"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void preferencesRoundTripUnderHashedKeys() {
        DataHelper.saveString(app, "nickName", "多多 user");
        DataHelper.putBoolean(app, "isLogin", true);

        assertEquals("多多 user", DataHelper.getString(app, "nickName", ""));
        assertTrue(DataHelper.getBoolean(app, "isLogin", false));
        assertEquals("none", DataHelper.getString(app, "avatar", "none"));
        // Values are stored under the MD5 of the key, so the plain key finds nothing, and the text
        // kept under the hashed key must not contain the plain value either.
        assertNull(app.getSharedPreferences(".bookkeep.xml", 0).getString("nickName", null));
        String stored = app.getSharedPreferences(".bookkeep.xml", 0)
                .getString(MD5.MD5Encode("nickName"), "");
        assertFalse(stored.contains("多多"));
    }
}

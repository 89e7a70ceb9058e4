/*
 * Drives the main screen's left menu under Robolectric and checks what each control leaves behind:
 * stored login flags, the local user id, local and server rows, dialog outcomes and started
 * intents. The static menu lookup is used by every test, and signInFromTheMenu chains the login
 * screen, the entry activity's answer and a manual menu resume so that later tests start signed
 * in. Helpers such as startMain, record, await, idle, server and app come from the MainCase base.
 * Started activities are read from the shadow's queue of next started intents, and each read takes
 * one intent off that queue.
 */
package com.tencent.android.duoduo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.duoduo.MainCase;
import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.activitys.BKMainActivity;
import com.tencent.android.duoduo.activitys.ExchangeRateActivity;
import com.tencent.android.duoduo.activitys.LoginActivity;
import com.tencent.android.duoduo.activitys.SettingActivity;
import com.tencent.android.duoduo.activitys.WallpaperActivity;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The left menu: WeChat sign-in, sync, quit and the entries to the other screens. */
public class MenuTest extends MainCase {

    /**
     * Looks first among the drawer's child fragments, then among the activity's own fragments, and
     * returns the first MenuLeftFragment found; if neither manager holds one, it fails the test
     * with an AssertionError instead of returning null.
     */
    public static MenuLeftFragment menu(BKMainActivity main) {
        for (android.support.v4.app.Fragment f : MainScreenTest.drawer(main).getChildFragmentManager().getFragments()) {
            if (f instanceof MenuLeftFragment) return (MenuLeftFragment) f;
        }
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MenuLeftFragment) return (MenuLeftFragment) f;
        }
        throw new AssertionError("no menu");
    }

    /** Signs in through the menu: login screen, WeChat, its answer, the exchange. */
    BKMainActivity signInFromTheMenu() throws Exception {
        // Registers a package with the shadow package manager before the main screen starts, so
        // the whole sign-in chain below runs with that package present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new android.content.pm.ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);

        BKMainActivity main = startMain();
        View menuView = menu(main).getView();
        // Tapping the name while signed out is expected to start the login screen, which the next
        // assertion reads from the started-intent queue.
        menuView.findViewById(R.id.name).performClick();
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        // Robolectric does not launch started activities itself, so the login screen is built by
        // hand from the captured intent.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup();
        login.get().findViewById(R.id.login_rl).performClick();
        Intent answer = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building the entry activity from the login screen's intent stands in for the answer
        // coming back into the app.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        // The pause and resume cycle runs the login screen's lifecycle callbacks again after the
        // entry activity has run; the wait below only ends once the login screen is finishing.
        login.pause().resume();
        await(login.get()::isFinishing);
        // The main activity is never paused in this test, so the menu's resume is called by hand
        // to make it read the new login state.
        menu(main).onResume();
        idle(500);
        return main;
    }

    /**
     * A record saved before sign-in must still be the first row after sign-in, even though the
     * local user id has moved off initUser, so local rows follow the new user.
     */
    @Test
    public void signInShowsTheUserAndHandsOverTheLocalRecords() throws Exception {
        startSplash();
        DetailDBHelper.insertOrUpdateData(app, record("before-login", -8, 2, 202, Calendar.getInstance()));
        BKMainActivity main = signInFromTheMenu();
        View menuView = menu(main).getView();
        assertEquals("微信用户", ((TextView) menuView.findViewById(R.id.name)).getText().toString());
        assertTrue(DataHelper.getBoolean(app, "isLogin", false));
        assertFalse(app.getLocalUseId(app).equals("initUser"));
        assertEquals("before-login", DetailDBHelper.fetchAllData(app, 0, 10).get(0).getGuid());
        ImageView avatar = (ImageView) menuView.findViewById(R.id.icon);
        await(() -> avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 64);
    }

    /**
     * Native graphics mode gives real pixel data; on the 64-pixel bitmap, alpha 0 at (1,1) and
     * alpha 255 at (32,32) show that the corner is cut away and the centre kept, as a round crop
     * would do.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anAvatarIsShownRoundFromItsFirstDownload() throws Exception {
        signIn("with-avatar");
        app.setIsLogin(app, true);
        app.setAvatar(app, "https://service.example/files/avatar.png");
        ImageView avatar = (ImageView) menu(startMain()).getView().findViewById(R.id.icon);
        await(() -> avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 64);
        // the corner is clear, the middle is not
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap();
        assertEquals(0, android.graphics.Color.alpha(shown.getPixel(1, 1)));
        assertEquals(255, android.graphics.Color.alpha(shown.getPixel(32, 32)));
    }

    /**
     * The record is inserted after sign-in so it is one the sync must upload; the server's bill
     * rows for this user then have to contain its guid.
     */
    @Test
    public void syncFromTheMenuGoesBothWaysAndTellsAFailure() throws Exception {
        BKMainActivity main = signInFromTheMenu();
        String uid = app.getLocalUseId(app);
        DetailDBHelper.insertOrUpdateData(app, record("menu-sync", -12, 2, 202, Calendar.getInstance()));
        View menuView = menu(main).getView();
        menuView.findViewById(R.id.s_asy).performClick();
        await(() -> "同步完成".equals(((TextView) menuView.findViewById(R.id.asy_fin)).getText().toString()));
        assertTrue(((String) server("rows", uid, "bill")).contains("menu-sync"));
        assertTrue(((TextView) menuView.findViewById(R.id.asy_time)).getText().toString().startsWith("上次同步时间"));
        // After 3500 of idling the status line is expected to be hidden again.
        idle(3500);
        assertEquals(View.GONE, menuView.findViewById(R.id.asy_fin).getVisibility());

        // a second round runs to its own end; with a broken token the server refuses it
        DataHelper.saveString(app, "loginToken", "broken");
        menuView.findViewById(R.id.s_asy).performClick();
        await(() -> "同步失败".equals(((TextView) menuView.findViewById(R.id.asy_fin)).getText().toString()));
    }

    /**
     * The broken token lets the menu start without a usable session while the stored flags still
     * say signed in; with no sync run yet the last-sync line stays hidden and the stored nickname
     * is shown.
     */
    @Test
    public void signedInWithoutAvatarShowsTheNameButNoSyncTimeBeforeASync() throws Exception {
        signIn("never-synced");
        app.setIsLogin(app, true);
        app.setNickName(app, "多多");
        app.setAvatar(app, "");
        DataHelper.saveString(app, "loginToken", "broken");
        View menuView = menu(startMain()).getView();
        assertEquals(View.GONE, menuView.findViewById(R.id.asy_time).getVisibility());
        assertEquals("多多", ((TextView) menuView.findViewById(R.id.name)).getText().toString());
    }

    /**
     * The callback keeps its progress in the four fields on the menu, so they are reset every
     * round; otherwise the second order would start with the first round's results. The status
     * text is set to the in-progress text first so the final check cannot pass on the first
     * round's leftover text.
     */
    @Test
    public void aSyncWithOneHalfFailedSaysSoInEitherOrder() throws Exception {
        MenuLeftFragment menu = menu(startMain());
        TextView status = (TextView) menu.getView().findViewById(R.id.asy_fin);
        for (boolean billFirst : new boolean[] {true, false}) {
            status.setText("正在同步");
            menu.categoryReady = menu.billReady = menu.categorySucceeded = menu.billSucceeded = false;
            SyncCallback round = new SyncCallback(menu);
            if (billFirst) {
                round.onBillFail();
                round.onCategorySuccess();
            } else {
                round.onCategoryFail();
                round.onBillSuccess();
            }
            assertEquals("同步失败", status.getText().toString());
        }
    }

    /**
     * Signed out, the sync entry starts the login screen instead of syncing.
     */
    @Test
    public void loggedOutTheSyncEntryOpensLogin() throws Exception {
        BKMainActivity main = startMain();
        menu(main).getView().findViewById(R.id.s_asy).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Cancel must leave the stored login flag true; after confirming, the flag is read with a
     * default of true, so the check only passes if false was actually written, and the name falls
     * back to the login prompt.
     */
    @Test
    public void quitAsksFirst() throws Exception {
        BKMainActivity main = signInFromTheMenu();
        View menuView = menu(main).getView();
        menuView.findViewById(R.id.s_menu_quit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(DataHelper.getBoolean(app, "isLogin", false));
        menuView.findViewById(R.id.s_menu_quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertFalse(DataHelper.getBoolean(app, "isLogin", true));
        assertEquals("登录", ((TextView) menuView.findViewById(R.id.name)).getText().toString());
    }

    /**
     * The camera intent is read to find where the photo must go, then the test writes three bytes
     * there itself, since no camera runs.
     */
    @Test
    public void aPhotoFromTheCameraIsPreviewedAsTheWallpaper() throws Exception {
        BKMainActivity main = startMain();
        menu(main).getView().findViewById(R.id.s_wallpaper).performClick();
        WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        wallpapers.findViewById(R.id.camera_rl).performClick();
        Intent camera = shadowOf(wallpapers).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera saves its photo where it was told
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(new byte[] {1, 2, 3});
        }
        // Result data is null because the photo is already at the output location; the preview
        // intent then carries a file path whose length must equal those three bytes.
        shadowOf(wallpapers).receiveResult(camera, Activity.RESULT_OK, null);
        Intent preview = shadowOf(wallpapers).getNextStartedActivity();
        assertEquals(3, new java.io.File(preview.getStringExtra("URLS")).length());
        assertEquals(1, preview.getIntExtra("type", 0));
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        BKMainActivity main = startMain();
        View menuView = menu(main).getView();
        // The two arrays are matched by index: entry i must start screen i.
        int[] entries = {R.id.s_exchange_rate, R.id.s_wallpaper, R.id.s_setting};
        Class<?>[] screens = {ExchangeRateActivity.class, WallpaperActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            menuView.findViewById(entries[i]).performClick();
            // Each click's intent is taken off the queue before the next click, so each assertion
            // sees only the screen that its own entry started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}

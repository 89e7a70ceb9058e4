/*
 * Drives the settings screen through Robolectric and checks what its rows do: the update check and
 * download, the push-notification switch, closing the account, data sync, and the rows that start
 * other screens. Each test builds a fresh SettingActivity with the inherited settings() helper. It
 * waits on asynchronous work with await() or idle(). Some tests reach into private or package
 * fields (updatePopup, syncDialog, the sync flags) to observe or set up state that the views don't
 * expose. The one test that points the stub server at another release file clears that system
 * property again in finally.
 */
package com.tencent.android.duoduo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.android.duoduo.MainCase;
import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.service.DownloadService;
import com.tencent.android.duoduo.view.SlideButton;
import com.tencent.android.duoduo.view.UpdatePopUPWindow;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Settings, opened from the menu's entry. */
public class SettingsTest extends MainCase {

    /**
     * Sends a press and a release at (5, 5) with the same timestamp, so the view sees a tap inside
     * its bounds rather than a drag.
     */
    static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void aNewerVersionOffersTheDownloadWhichIsSavedAndNotified() throws Exception {
        // Mounted external storage is needed because the downloaded file is read back from the
        // external storage directory at the end.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity settings = settings();
        settings.findViewById(R.id.update_rl).performClick();
        // updatePopup is private, so reflection is the only way to see whether the update prompt
        // has appeared.
        java.lang.reflect.Field field = SettingActivity.class.getDeclaredField("updatePopup");
        field.setAccessible(true);
        // The update check answers asynchronously, so this polls until the field is set and the
        // popup is showing. The checked exception from Field.get is rethrown as an assertion
        // failure inside the lambda.
        await(() -> {
            try {
                return field.get(settings) != null && ((UpdatePopUPWindow) field.get(settings)).isShowing();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ((UpdatePopUPWindow) field.get(settings)).getContentView().findViewById(R.id.delete).performClick();
        Intent download = shadowOf(settings).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("apkDownloadUrl").endsWith("/files/duoduo-v1.5.2.8.apk"));

        // Robolectric records startService calls without running them, so the service is built and
        // started by hand with the same intent.
        DownloadService service = Robolectric.buildService(DownloadService.class, download).create().get();
        service.onStartCommand(download, 0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // done when the service has told the outcome of its signature check and stopped
        await(() -> shadowOf(service).isStoppedBySelf());
        // Only checks that some notification was posted, not its text.
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
        // Takes the first file found under app/download, which should be the only one. It is
        // compared, through String, with the stub server's apk.
        File saved = new File(Environment.getExternalStorageDirectory(), "app/download").listFiles()[0];
        assertEquals(new String(Files.readAllBytes(new File("stubs/server/duoduo-v1.5.2.8.apk").toPath())),
                new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void theSameVersionSaysSo() throws Exception {
        // A temporary release file with Version v1.5.2.7. The stubserver.version system property
        // names it for the length of the test.
        File same = File.createTempFile("version", ".properties");
        Files.write(same.toPath(), "Version=v1.5.2.7\nFile=x.apk\nStatus=1\n".getBytes());
        System.setProperty("stubserver.version", same.getPath());
        try {
            SettingActivity settings = settings();
            settings.findViewById(R.id.update_rl).performClick();
            // Success is the up-to-date toast. It is awaited because the check completes after
            // performClick returns.
            await(() -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Cleared even when the test fails, so later tests are not pointed at this temporary
            // file.
            System.clearProperty("stubserver.version");
        }
    }

    /** The drawn colour at x on the switch's middle line. */
    static int colourAt(SlideButton toggle, int x) {
        // ARGB_8888 keeps exact colours, so a sampled pixel can equal a parsed colour string.
        Bitmap shot = Bitmap.createBitmap(toggle.getWidth(), toggle.getHeight(), Bitmap.Config.ARGB_8888);
        toggle.draw(new Canvas(shot));
        return shot.getPixel(x, toggle.getHeight() / 2);
    }

    /**
     * NATIVE graphics mode makes draw() paint real pixels, which colourAt depends on.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theNotificationSwitchUnregistersAndRegistersAgain() throws Exception {
        // Registering first and idling gives the push library a token, so the test can see it
        // cleared and then restored.
        com.tencent.android.tpush.XGPushManager.registerPush(app, null);
        idle(100);
        SettingActivity settings = settings();
        SlideButton toggle = (SlideButton) settings.findViewById(R.id.notify_slide_button);
        // middle is half the width. leftEnd and rightEnd lie half a height in from each end: for a
        // 120×40 view they are x 60, 20 and 100.
        int middle = toggle.getWidth() / 2, leftEnd = toggle.getHeight() / 2,
                rightEnd = toggle.getWidth() - toggle.getHeight() / 2;
        // On state: orange at the middle and at the left end, white at the right end.
        assertEquals(Color.parseColor("#f39800"), colourAt(toggle, middle));
        assertEquals(Color.WHITE, colourAt(toggle, rightEnd));
        assertEquals(Color.parseColor("#f39800"), colourAt(toggle, leftEnd));
        // The tap turns it off and stores false at once, before the push service answers.
        tap(toggle);
        assertFalse(DataHelper.getBoolean(app, "turnOnNotification", true));
        tap(toggle);  // disabled until the push service answers
        assertFalse(DataHelper.getBoolean(app, "turnOnNotification", true));
        idle(300);
        // After idling, the token is empty and the switch is drawn off: grey at the middle and at
        // the right end, white now at the left end.
        assertEquals("", XGPushConfig.getToken(app));
        assertEquals(Color.parseColor("#cccccc"), colourAt(toggle, middle));
        assertEquals(Color.WHITE, colourAt(toggle, leftEnd));
        assertEquals(Color.parseColor("#cccccc"), colourAt(toggle, rightEnd));
        // dragged to its right end, it turns on
        long now = SystemClock.uptimeMillis();
        // Drags from x 2 to two pixels short of the right edge along the middle line; this is a
        // drag, unlike the taps above.
        float y = toggle.getHeight() / 2f, end = toggle.getWidth() - 2;
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, y, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, end, y, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, end, y, 0));
        // The on state is stored at once, but the token comes back only after idling.
        assertTrue(DataHelper.getBoolean(app, "turnOnNotification", false));
        idle(300);
        assertFalse(XGPushConfig.getToken(app).isEmpty());
    }

    @Test
    public void closingTheAccountDeletesTheRecordsSyncsAndLogsOut() throws Exception {
        // The screen is built before signIn and setIsLogin; the later click still acts on the
        // signed-in account.
        SettingActivity settings = settings();
        signIn("closing-user");
        app.setIsLogin(app, true);
        // One record for this user, so the empty list afterwards shows that the close removed it.
        DetailDBHelper.insertOrUpdateData(app, record(
                "to-close", -3, 2, 202, java.util.Calendar.getInstance()));
        assertFalse(DetailDBHelper.fetchAllData(app, 0, 10).isEmpty());
        settings.findViewById(R.id.close_account_rl).performClick();
        // Clicking the dialog's upload_log_tv view carries out the close. The idle after it lets
        // the close finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_log_tv).performClick();
        idle(300);
        assertTrue(DetailDBHelper.fetchAllData(app, 0, 10).isEmpty());
        assertFalse(DataHelper.getBoolean(app, "isLogin", true));
        // After the close, the close-account label is drawn in the divider grey.
        assertEquals(app.getResources().getColor(R.color.duoduo_div_gray),
                ((android.widget.TextView) settings.findViewById(R.id.close_account_tv)).getCurrentTextColor());
    }

    @Test
    public void syncLoggedInAndLoggedOut() throws Exception {
        SettingActivity loggedOut = settings();
        // Logged out, the sync row starts LoginActivity instead of syncing.
        loggedOut.findViewById(R.id.asyn_rl).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        signIn("settings-user");
        app.setIsLogin(app, true);
        DetailDBHelper.insertOrUpdateData(app, record(
                "from-settings", -5, 2, 202, java.util.Calendar.getInstance()));
        SettingActivity settings = settings();
        settings.findViewById(R.id.asyn_rl).performClick();
        await(() -> "数据同步成功".equals(ShadowToast.getTextOfLatestToast()));
        // server() reads this user's bill rows from the stub server. The guid inserted above must
        // be among them.
        assertTrue(((String) server("rows", "settings-user", "bill")).contains("from-settings"));
        // a second round ends on its own two halves, not on the first round's
        ShadowToast.reset();
        settings.findViewById(R.id.asyn_rl).performClick();
        await(() -> "数据同步成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSyncWithOneHalfFailedSaysSoInEitherOrder() throws Exception {
        SettingActivity settings = settings();
        for (boolean billFirst : new boolean[] {true, false}) {
            ShadowToast.reset();
            // Each round starts from a showing progress dialog with all four flags false. This
            // keeps the second round free of the first round's state.
            settings.syncDialog = android.app.ProgressDialog.show(settings, "", "", true, false);
            settings.isChecking = settings.isSyncing = settings.isLoaded = settings.isLoginPending = false;
            // A fresh callback each round, fed its two halves in opposite orders. In both orders
            // the failure toast must win and the dialog must close.
            SettingSyncCallBack round = new SettingSyncCallBack(settings,
                    new com.tencent.android.duoduo.fragment.MenuLeftFragment.Caller());
            if (billFirst) {
                round.onBillFail();
                round.onCategorySuccess();
            } else {
                round.onCategoryFail();
                round.onBillSuccess();
            }
            assertEquals("数据同步失败", ShadowToast.getTextOfLatestToast());
            assertFalse(settings.syncDialog.isShowing());
        }
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        SettingActivity settings = settings();
        // rows and screens are parallel arrays: the click on rows[i] must start screens[i].
        int[] rows = {R.id.about_rl, R.id.export_rl, R.id.import_rl, R.id.category_rl};
        Class<?>[] screens = {AboutUsActivity.class, ExportDataActivity.class, ImportDataActivity.class,
                ClassificationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click.
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == ClassificationActivity.class) {
                // Only the category screen is checked for edit mode.
                assertTrue(next.getBooleanExtra("is_edit", false));
            }
        }
    }

    @Test
    public void pushResultsAndMessagesReachTheReceiverWhichReportsThem() throws Exception {
        // Resolves the push message action within this package, to check that the manifest routes
        // it to the custom receiver.
        java.util.List<android.content.pm.ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent("com.tencent.android.xg.vip.action.PUSH_MESSAGE").setPackage(app.getPackageName()), 0);
        assertEquals("com.tencent.android.duoduo.receiver.XGCustomReceiver", receivers.get(0).activityInfo.name);
        Intent message = new Intent("com.tencent.android.xg.vip.action.PUSH_MESSAGE")
                .setPackage(app.getPackageName()).putExtra("type", "text").putExtra("content", "月底记得对账");
        // Idling lets the broadcast reach the receiver, which logs under the tag read below.
        app.sendBroadcast(message);
        idle(100);
        boolean reported = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("Mta")) {
            // Any log entry that starts with recMessage and contains the message text counts as
            // the report.
            reported |= item.msg.startsWith("recMessage") && item.msg.contains("月底记得对账");
        }
        assertTrue(reported);
    }
}

/*
 * Exercises the main screen and the way into it: the launcher's start-up activity and its one-time
 * seeding, the ledger with its totals and month list, record deletion, the privacy dialog, the
 * update banner, back handling and the pinned month header. Tests get a BKMainActivity from the
 * inherited helpers (withRecords, startMain, startSplash) or build one directly. They read the
 * activity's views, or those of its DrawerFragment. Asynchronous work is waited for with await()
 * and idle(), and some results are read back through the local database helpers.
 */
package com.tencent.android.duoduo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.android.duoduo.MainCase;
import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.activitys.BKMainActivity;
import com.tencent.android.duoduo.activitys.BillActivity;
import com.tencent.android.duoduo.activitys.ProvisionActivity;
import com.tencent.android.duoduo.activitys.StartUpActivity;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.helper.IconNameDBHelper;
import com.tencent.android.duoduo.model.DBDetailInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class MainScreenTest extends MainCase {

    /**
     * Returns the first DrawerFragment attached to the activity. It fails with an assertion error
     * when none is attached.
     */
    static DrawerFragment drawer(BKMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DrawerFragment) {
                return (DrawerFragment) f;
            }
        }
        throw new AssertionError("no ledger");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartSeedsOnceAndOpensTheMainScreenOnce() throws Exception {
        // The launcher intent must resolve to StartUpActivity, and the same intent is used for
        // both starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartUpActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(StartUpActivity.class, launch).setup().get();
        // The splash finishes itself. The extra idle lets any delayed start run, so a second start
        // would be caught below.
        await(splash::isFinishing);
        idle(3000);
        assertEquals(BKMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Exactly one main-screen start.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The first start seeds 12 icon names, sets the local user to initUser and writes 30
        // categories. The same 30 are also returned under the default user id.
        assertEquals(12, IconNameDBHelper.fetchAllData(app).size());
        assertEquals("initUser", app.getLocalUseId(app));
        assertEquals(30, CategoryDBHelp.fetchAllData(app, 0, 1000).size());
        app.setLocalUseId(app, "default");
        assertEquals(30, CategoryDBHelp.fetchAllData(app, 0, 1000).size());

        // a later start doesn't seed again
        app.setLocalUseId(app, "initUser");
        // Removing initUser's categories makes a reseed visible: if the second start seeded again,
        // the count would be back at 30.
        CategoryDBHelp.removeAllData(app, "initUser");
        Activity again = Robolectric.buildActivity(StartUpActivity.class, launch).setup().get();
        await(again::isFinishing);
        idle(3000);
        assertNotNull(shadowOf(again).getNextStartedActivity());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(0, CategoryDBHelp.fetchAllData(app, 0, 1000).size());
    }


    @Test
    public void ledgerShowsTodayMonthsAndTotals() throws Exception {
        BKMainActivity main = withRecords();
        View root = main.getWindow().getDecorView();
        // With the data from withRecords, first_total and money both read 25.0.
        assertEquals("25.0", text(root, R.id.first_total));
        assertEquals("25.0", text(root, R.id.money));
        assertEquals("本月支出", text(root, R.id.out));
        DrawerFragment drawer = drawer(main);
        // The drawer's thirdLayout holds two rows and the list holds two month groups. Group 0 is
        // the newest, holding this month.
        assertEquals(2, drawer.thirdLayout.getChildCount());
        ExpandableListView list = (ExpandableListView) root.findViewById(R.id.drag_list);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        DBDetailInfo newest = (DBDetailInfo) list.getExpandableListAdapter().getGroup(0);
        Calendar today = Calendar.getInstance();
        assertTrue(newest.getMonth().contains(String.valueOf(today.get(Calendar.MONTH) + 1)));
    }

    @Test
    public void deleteByLongPressLeavesTheListAndTotals() throws Exception {
        BKMainActivity main = withRecords();
        DrawerFragment drawer = drawer(main);
        // Long-pressing the first drawer row opens a confirm dialog; its sure button deletes the
        // row.
        View row = drawer.thirdLayout.getChildAt(0);
        assertTrue(row.performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure).performClick();
        idle(1000);

        DBDetailInfo deleted = null;
        // The deleted record is still returned, with status 1 and checkFlag 0, while the drawer
        // drops to one row.
        for (DBDetailInfo d : DetailDBHelper.fetchAllAsyn(app, 0, 100)) {
            if (d.getStatus() == 1) {
                deleted = d;
            }
        }
        assertNotNull(deleted);
        assertEquals(0, deleted.getCheckFlag());
        assertEquals(1, drawer.thirdLayout.getChildCount());
        // No detail fragment is left open after the delete.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("fragment_detail"));
    }

    @Test
    public void privacyDialogAgreeStoresConsentAndLinksOpenTheTerms() throws Exception {
        // Built with the intent startSplash() returns; the privacy dialog is showing right after
        // setup.
        BKMainActivity main = Robolectric.buildActivity(BKMainActivity.class, startSplash()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(R.id.tv_privacy_message);
        android.text.Spanned spanned = (android.text.Spanned) message.getText();
        android.text.style.ClickableSpan[] links = spanned.getSpans(0, spanned.length(),
                android.text.style.ClickableSpan.class);
        // Two clickable spans in the message. They open ProvisionActivity with type 0 and type 1.
        assertEquals(2, links.length);
        links[0].onClick(message);
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(ProvisionActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(0, terms.getIntExtra("type", -1));
        links[1].onClick(message);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));

        dialog.findViewById(R.id.btn_privacy_positive).performClick();
        // Agreeing stores appFirstSTART and dismisses the dialog. A later main screen shows no new
        // dialog, so the latest dialog is still this one.
        assertTrue(DataHelper.getBoolean(app, "appFirstSTART", false));
        assertTrue(!dialog.isShowing());
        Robolectric.buildActivity(BKMainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void privacyDialogRefuseClosesTheApp() throws Exception {
        BKMainActivity main = Robolectric.buildActivity(BKMainActivity.class, startSplash()).setup().get();
        // Refusing shows the toast. The 2.5 s idle covers the delay before the activity finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_negative).performClick();
        assertEquals("您已拒绝隐私政策，即将退出", ShadowToast.getTextOfLatestToast());
        idle(2500);
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateBannerReportAndMenuButtons() throws Exception {
        BKMainActivity main = startMain();
        // the server's release asks for the update (Status 2)
        assertEquals(View.VISIBLE, main.findViewById(R.id.upate).getVisibility());
        // The header's report button opens BillActivity.
        main.findViewById(R.id.header_report).performClick();
        assertEquals(BillActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menuOpens(main));
    }

    /**
     * Clicks the menu button and reports whether the left drawer ends up open.
     */
    static boolean menuOpens(BKMainActivity main) {
        main.findViewById(R.id.menu).performClick();
        DrawerLayout drawers = (DrawerLayout) main.findViewById(R.id.id_drawerLayout);
        // the drawer slides in as frames are drawn
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(100, 100,
                android.graphics.Bitmap.Config.ARGB_8888);
        // At most 40 rounds of a 50 ms idle plus drawing the decor view into a 100×100 bitmap. It
        // stops as soon as the drawer reports open.
        for (int i = 0; i < 40 && !drawers.isDrawerOpen(Gravity.LEFT); i++) {
            idle(50);
            main.getWindow().getDecorView().draw(new android.graphics.Canvas(frame));
        }
        return drawers.isDrawerOpen(Gravity.LEFT);
    }

    @Test
    public void backClosesAMonthListRecordThenAsksOnceMoreBeforeLeaving() throws Exception {
        BKMainActivity main = withRecords();
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.drag_list);
        // Builds the view for the first child of the second month group. It then clicks the first
        // record inside its ll container, which opens the detail fragment.
        View day = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        ((android.widget.LinearLayout) day.findViewById(R.id.ll)).getChildAt(0).performClick();
        idle(500);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("fragment_detail"));
        // The first back closes the detail fragment and the second only warns with a toast. After
        // the drawer is opened, a third back finishes the activity.
        main.onBackPressed();
        idle(500);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("fragment_detail"));
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        assertTrue(menuOpens(main));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMonthHeaderStaysPinnedAndTheLedgerHearsTheScroll() throws Exception {
        // startSplash() runs before the inserts. The records then cover this month and the three
        // before it, six days each, with day d spending d.
        startSplash();
        for (int m = 0; m < 4; m++) {
            for (int d = 1; d <= 6; d++) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.MONTH, -m);
                day.set(Calendar.DAY_OF_MONTH, d);
                // Guids of the form r<m>-<d> keep all 24 records distinct.
                DetailDBHelper.insertOrUpdateData(app, record("r" + m + "-" + d, -d, 2, 202, day));
            }
        }
        BKMainActivity main = startMain();
        com.tencent.android.duoduo.view.PinnedHeaderExpandableListView list =
                (com.tencent.android.duoduo.view.PinnedHeaderExpandableListView) main.findViewById(R.id.drag_list);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            // Every group is expanded, so the second month's rows exist as flat list positions.
            list.expandGroup(g);
        }
        idle(200);
        int secondMonth = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        // Selects the row after the second group's header. Measuring and laying out at 480×300
        // makes the selection take effect before the header is read.
        list.setSelection(secondMonth + 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        idle(200);

        // headerView is private; reflection reads the pinned header to check that it is visible
        // and which month it names.
        java.lang.reflect.Field f = com.tencent.android.duoduo.view.PinnedHeaderExpandableListView.class
                .getDeclaredField("headerView");
        f.setAccessible(true);
        View header = (View) f.get(list);
        assertEquals(View.VISIBLE, header.getVisibility());
        DBDetailInfo month = (DBDetailInfo) list.getExpandableListAdapter().getGroup(1);
        assertEquals(month.getMonth(), text(header, R.id.date));
    }
}

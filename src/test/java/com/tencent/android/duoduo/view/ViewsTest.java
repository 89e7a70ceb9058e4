/*
 * Robolectric tests for the app's custom views: month paging and day taps in the calendar popup,
 * the cancel buttons of two popups, and pull-to-refresh on a list. frames advances the main looper
 * in 50 ms steps and draws the view at each step. touch sends one motion event. Each test drives
 * the view with real clicks or touches, then checks the state they produce.
 */
package com.tencent.android.duoduo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.android.duoduo.AppCase;
import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.activitys.AccountingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class ViewsTest extends AppCase {

    static void frames(View root, int count) {
        Bitmap frame = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            // Each step runs 50 ms of posted main-thread work before drawing, so 20 frames cover
            // one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(new Canvas(frame));
        }
    }

    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time, so each event stands alone; x and y are in the view's own
        // coordinates and meta state is 0.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void calendarPagesMonthsAndReturnsTheTappedDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarPopup popup = new CalendarPopup(activity, 2026, 1, 17);
        final int[] picked = new int[3];
        popup.setCalendarListener(new CalendarPopup.CalendarListener() {
            public void onRefresh(int year, int month, int day) {
                picked[0] = year;
                picked[1] = month;
                picked[2] = day;
            }
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        View content = popup.getContentView();
        TextView title = (TextView) content.findViewById(R.id.tvCurrentMonth);
        // The title shows year and month as unpadded numbers; stepping back from January gives
        // December of the year before.
        assertEquals("2026-1", title.getText().toString());
        content.findViewById(R.id.btnPreMonth).performClick();
        assertEquals("2025-12", title.getText().toString());
        content.findViewById(R.id.btnNextMonth).performClick();
        content.findViewById(R.id.btnNextMonth).performClick();
        assertEquals("2026-2", title.getText().toString());

        // the card shown now: February 2026 starts on a Sunday, so the first cell is the 1st
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) content.findViewById(R.id.vp_calendar);
        CalendarCard card = ((com.tencent.android.duoduo.adapter.CalendarViewAdapter<CalendarCard>)
                pager.getAdapter()).getAllItems()[pager.getCurrentItem() % 3];
        assertEquals(1, card.dateAt(0, 0).day);
        // Lays the card out by hand so the touch below falls at a known place.
        card.layout(0, 0, 700, 600);
        touch(card, MotionEvent.ACTION_DOWN, 250, 150);
        touch(card, MotionEvent.ACTION_UP, 250, 150);
        // column 2 of row 1: the 10th
        assertEquals(2026, picked[0]);
        assertEquals(2, picked[1]);
        assertEquals(10, picked[2]);
        assertFalse(popup.isShowing());
    }

    @Test
    public void confirmAndUpdatePopupsCloseOnCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        final boolean[] deleted = {false};
        TipPopupWindow tip = new TipPopupWindow(activity, "删除这个分类", "确定？");
        tip.setDeleteCallBackListener(new TipPopupWindow.DeleteCallBackListener() {
            public void onDelete() {
                deleted[0] = true;
            }
        });
        tip.showAtLocation(screen, 0, 0, 0);
        tip.getContentView().findViewById(R.id.cancel).performClick();
        // Looper time and drawing give whatever the cancel click posted or animates the chance to
        // finish before isShowing is checked.
        frames(tip.getContentView(), 20);
        assertFalse(tip.isShowing());
        assertFalse(deleted[0]);

        UpdatePopUPWindow update = new UpdatePopUPWindow(activity, "发现新版本", "", "https://service.example/x.apk");
        update.showAtLocation(screen, 0, 0, 0);
        update.getContentView().findViewById(R.id.cancel).performClick();
        frames(update.getContentView(), 20);
        assertFalse(update.isShowing());
    }

    @Test
    public void pullToRefreshCallsTheListenerAndResets() throws Exception {
        AccountingActivity screen = Robolectric.buildActivity(AccountingActivity.class,
                new android.content.Intent().putExtra("type", 1)).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.list_msg);
        // Measures and lays out the list at 480 by 800 px so the touches below land inside it.
        pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 480, 800);
        touch(pull, MotionEvent.ACTION_DOWN, 100, 100);
        // Fifteen moves from y 120 to 680 in 40 px steps, then the release at 700: a 600 px drag
        // down from the touch at 100.
        for (int y = 120; y <= 700; y += 40) {
            touch(pull, MotionEvent.ACTION_MOVE, 100, y);
        }
        touch(pull, MotionEvent.ACTION_UP, 100, 700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(pull.isRefreshing());
        long end = System.currentTimeMillis() + 10000;
        // Waits up to ten seconds of real time; the sleep gives work off the main thread time, and
        // each idle runs what that work posts back.
        while (pull.isRefreshing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertFalse(pull.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, pull.getScrollY());
    }
}

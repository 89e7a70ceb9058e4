/*
 * Walks the record panel (ExpenseDetail) through adding one record from the accounting screen and
 * editing two existing rows, then checks the stored row and the totals shown on the main screen.
 * typeAmount enters figures through the panel's calculator popup, and stored finds the saved row
 * again by its remark. Activities are built by hand from captured intents, and results are passed
 * back with receiveResult, because Robolectric does not deliver them between activities built
 * separately.
 */
package com.tencent.android.duoduo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.android.duoduo.MainCase;
import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.activitys.AccountingActivity;
import com.tencent.android.duoduo.activitys.BKMainActivity;
import com.tencent.android.duoduo.activitys.ClassificationActivity;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.model.CustomDate;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.view.CalendarPopup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

/** Adding and editing records from the main screen, through the record panel (ExpenseDetail). */
public class RecordEditTest extends MainCase {

    /** Types an amount on the panel's calculator: clear, the keys, OK. */
    static void typeAmount(ExpenseDetail detail, int... keys) throws Exception {
        // Tapping the amount field comes first, since the calculator popup is read from the panel
        // only afterwards.
        View panel = detail.getView();
        panel.findViewById(R.id.et).performClick();
        // The popup is held in a private field, so it is read by reflection; renaming that field
        // makes this helper throw NoSuchFieldException.
        java.lang.reflect.Field popup = ExpenseDetail.class.getDeclaredField("calculatorPopup");
        popup.setAccessible(true);
        View pad = ((PopupWindow) popup.get(detail)).getContentView();
        // Clear runs before the keys so an amount already on the panel, as when editing, does not
        // become a prefix of the new one.
        pad.findViewById(R.id.bt_clear).performClick();
        for (int key : keys) {
            pad.findViewById(key).performClick();
        }
        pad.findViewById(R.id.bt_ok).performClick();
    }

    /**
     * Scans only the current user's first 100 rows and returns the first whose remark matches, or
     * null if none does.
     */
    static DBDetailInfo stored(String remark) {
        for (DBDetailInfo d : DetailDBHelper.fetchAllData(com.tencent.android.duoduo.helper.BKApplication.getApplication(), 0, 100)) {
            if (remark.equals(d.getRemarks())) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void addARecordWithAmountCategoryDateAndRemark() throws Exception {
        BKMainActivity main = startMain();
        // a tap on the voice bar opens the accounting screen
        View bar = main.findViewById(R.id.edit_rl);
        // A down event at time 0 and an up event at time 100 at the same point make a short tap on
        // the bar, rather than a press that is held.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 20, 20, 0));
        idle(400);
        Intent accounting = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountingActivity.class.getName(), accounting.getComponent().getClassName());
        AccountingActivity screen = Robolectric.buildActivity(AccountingActivity.class, accounting).setup().get();

        // the new-expense entry opens the record panel
        screen.findViewById(R.id.manually).performClick();
        idle(500);
        ExpenseDetail detail = (ExpenseDetail) screen.getSupportFragmentManager().findFragmentByTag("fragment_detail");
        View panel = detail.getView();
        // Keys 2, 5, point, 5 should show as 25.5 in the amount field.
        typeAmount(detail, R.id.bt_2, R.id.bt_5, R.id.bt_point, R.id.bt_5);
        assertEquals("25.5", ((TextView) panel.findViewById(R.id.et)).getText().toString());

        // the category picker returns dining - lunch
        panel.findViewById(R.id.category_rl).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClassificationActivity.class.getName(), picker.getComponent().getClassName());
        CategoryInfo lunch = CategoryDBHelp.fetchCategoryBycategoryID(app, 202, 0, 1).get(0);
        CategoryInfo dining = CategoryDBHelp.fetchCategoryBycategoryID(app, 2, 0, 1).get(0);
        // The picker's answer is faked with a child category 202 and its parent 2; both are read
        // from the category table so the panel receives the stored objects.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("secondCategory", lunch).putExtra("parentInfo", dining));

        // the calendar picks the 1st of this month
        panel.findViewById(R.id.date_txt).performClick();
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added to give the month number counted from
        // one; the day picked is the 1st.
        detail.calendarPopup.clickDate(new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1));
        ((TextView) panel.findViewById(R.id.content)).setText("和同事午饭");
        panel.findViewById(R.id.ok).performClick();
        idle(500);

        // back on the main screen with the result
        shadowOf(main).receiveResult(accounting, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(500);
        DBDetailInfo saved = stored("和同事午饭");
        assertNotNull(saved);
        // The 25.5 typed in is stored as -25.5, which is how an expense is signed, together with
        // the picked categories and day 1.
        assertEquals(-25.5, saved.getMoney(), 1e-9);
        assertEquals(202, saved.getCategoryId());
        assertEquals(2, saved.getCategoryParentId());
        assertEquals(1, saved.getDayOfMonth());
        String monthTotal = ((TextView) main.findViewById(R.id.money)).getText().toString();
        // The month total shows the amount unsigned, and it equals this record alone, which holds
        // only if nothing else was spent this month.
        assertEquals("25.5", monthTotal);
    }

    @Test
    public void editATodayRow() throws Exception {
        BKMainActivity main = withRecords();
        // lunch, under the later pay
        MainScreenTest.drawer(main).thirdLayout.getChildAt(1).performClick();
        idle(500);
        ExpenseDetail detail = (ExpenseDetail) main.getSupportFragmentManager().findFragmentByTag("fragment_detail");
        View panel = detail.getView();
        typeAmount(detail, R.id.bt_3, R.id.bt_0);
        panel.findViewById(R.id.ok).performClick();
        idle(1000);
        assertEquals(-30, stored("备注today-lunch").getMoney(), 1e-9);
        // Typing 3 and 0 replaces the lunch amount, so the row is stored as -30 and the first
        // total shows 30.0.
        assertEquals("30.0", ((TextView) main.findViewById(R.id.first_total)).getText().toString());
    }

    @Test
    public void editAMonthListRow() throws Exception {
        BKMainActivity main = withRecords();
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.drag_list);
        // last month's group, its first day, its first record
        View day = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        ((LinearLayout) day.findViewById(R.id.ll)).getChildAt(0).performClick();
        idle(500);
        ExpenseDetail detail = (ExpenseDetail) main.getSupportFragmentManager().findFragmentByTag("fragment_detail");
        View panel = detail.getView();
        // The panel opens with the row's current amount, 40.0, before it is changed.
        assertEquals("40.0", ((TextView) panel.findViewById(R.id.et)).getText().toString());
        typeAmount(detail, R.id.bt_4, R.id.bt_5);
        panel.findViewById(R.id.ok).performClick();
        idle(1000);
        assertEquals(-45, stored("备注old-taxi").getMoney(), 1e-9);
        DBDetailInfo group = (DBDetailInfo) list.getExpandableListAdapter().getGroup(1);
        // The month group's outgoing total is compared with its minus sign removed, so only the
        // magnitude 45.0 is checked.
        assertEquals("45.0", group.getMOutgoing().replace("-", ""));
    }
}

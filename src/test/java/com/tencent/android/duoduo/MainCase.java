package com.tencent.android.duoduo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.android.duoduo.activitys.BKMainActivity;
import com.tencent.android.duoduo.activitys.SettingActivity;
import com.tencent.android.duoduo.fragment.MenuTest;
import com.tencent.android.duoduo.activitys.StartUpActivity;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.model.DBDetailInfo;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.Calendar;

/**
 * Tests that go through the app's start to its main screen, as a user starts it: the launcher
 * intent, the splash (which seeds the default categories on a first start), then BKMainActivity.
 */
public abstract class MainCase extends ServerCase {

    /** The guides' endless ripples are for a first use: these tests have seen them. */
    @Before
    public void guidesSeen() {
        for (String guide : new String[] {"first_time", "first_bill", "first_characters", "first_manual"}) {
            DataHelper.putBoolean(app, guide, false);
        }
    }

    /** Starts the app from the launcher and returns the intent the splash opens. */
    protected Intent startSplash() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Activity splash = Robolectric.buildActivity(StartUpActivity.class, launch).setup().get();
        await(splash::isFinishing);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(BKMainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** The main screen after the start; the privacy terms agreed and the first-run guide seen. */
    protected BKMainActivity startMain() throws Exception {
        DataHelper.putBoolean(app, "appFirstSTART", true);
        BKMainActivity main = Robolectric.buildActivity(BKMainActivity.class, startSplash()).setup().get();
        idle(1000);
        return main;
    }

    /** Settings as the menu's entry opens it, over the main screen. */
    protected SettingActivity settings() throws Exception {
        BKMainActivity main = startMain();
        MenuTest.menu(main).getView().findViewById(R.id.s_setting).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    public static DBDetailInfo record(String guid, double money, long parent, long child, Calendar day) {
        DBDetailInfo d = new DBDetailInfo();
        d.setGuid(guid);
        d.setMoney(money);
        d.setCategoryParentId(parent);
        d.setCategoryId(child);
        d.setYear(day.get(Calendar.YEAR));
        d.setMonthOfYear(day.get(Calendar.MONTH) + 1);
        d.setDayOfMonth(day.get(Calendar.DAY_OF_MONTH));
        d.setRecordTime(day.getTimeInMillis());
        d.setRemarks("备注" + guid);
        d.setIconColor("&#x3b;|#f39800");
        return d;
    }

    protected BKMainActivity withRecords() throws Exception {
        startSplash();
        Calendar today = Calendar.getInstance();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        DetailDBHelper.insertOrUpdateData(app, record("today-lunch", -25, 2, 202, today));
        DetailDBHelper.insertOrUpdateData(app, record("today-pay", 100, 98, 9801, today));
        DetailDBHelper.insertOrUpdateData(app, record("old-taxi", -40, 3, 301, lastMonth));
        return startMain();
    }
}

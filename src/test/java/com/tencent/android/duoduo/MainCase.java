package com.tencent.android.duoduo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.android.duoduo.activitys.BKMainActivity;
import com.tencent.android.duoduo.activitys.StartUpActivity;
import com.tencent.android.duoduo.helper.DataHelper;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;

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

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

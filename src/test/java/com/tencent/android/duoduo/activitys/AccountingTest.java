/*
 * Drives the accounting screen from input to saved record: a typed or spoken sentence is sent to
 * the server for parsing, the parsed record shows as a card or result panel, and the screen's
 * result is handed back to the main screen, after which the record is read from the detail
 * database. Screens are opened either from the intent the main screen starts or directly with a
 * type extra, 1 for typing and 2 for voice. Voice tests pass the sentence to be heard through the
 * system property voice.utterance before pressing the speak area. Parsing and saving finish later,
 * so tests wait with await or idle, both of which advance the main looper's clock.
 */
package com.tencent.android.duoduo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.android.duoduo.MainCase;
import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.fragment.ExpenseDetail;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.model.DBDetailInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Accounting by a typed sentence and by voice, against the server stand-in's parse. */
public class AccountingTest extends MainCase {

    /**
     * Grants RECORD_AUDIO before every test so that the voice paths below run with the microphone
     * allowed.
     */
    @Before
    public void microphoneAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * System properties live for the whole JVM, so an utterance set by one voice test would still
     * be seen by the next unless it is cleared here.
     */
    @After
    public void microphoneQuiet() {
        System.clearProperty("voice.utterance");
    }

    /**
     * Sends a one-finger event at x 20 with zero down and event times straight to
     * dispatchTouchEvent, so the view's own touch handling sees a press, release or cancel.
     */
    static void touch(View v, int action, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20, y, 0));
    }

    /**
     * Builds the screen the way the main screen starts it, with the entry mode in the type extra.
     */
    AccountingActivity open(BKMainActivity main, int type) {
        Intent intent = new Intent(main, AccountingActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(AccountingActivity.class, intent).setup().get();
    }

    /**
     * Renders the newest card by asking the adapter for a fresh view at its last position and
     * joining its texts. An empty adapter would be asked for position -1, so callers wait until a
     * card exists first.
     */
    static String lastCard(AccountingActivity screen) {
        ListView list = screen.listView;
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        StringBuilder sb = new StringBuilder();
        collect(row, sb);
        return sb.toString();
    }

    /**
     * Depth-first walk that appends each TextView's text followed by '|' and ignores other leaf
     * views; a card holding an amount text and a category text yields "amount|category|", which
     * assertions search with contains.
     */
    static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void aTypedSentenceBecomesARecordInTheLedger() throws Exception {
        BKMainActivity main = startMain();
        // the main screen's text entry opens the accounting screen for typing
        main.findViewById(R.id.txt_input).performClick();
        // Under Robolectric the click only records the intent, so the test builds the screen from
        // that same intent itself and later feeds the screen's result back to the main screen.
        Intent typing = shadowOf(main).getNextStartedActivity();
        assertEquals(1, typing.getIntExtra("type", 0));
        AccountingActivity screen = Robolectric.buildActivity(AccountingActivity.class, typing).setup().get();
        ((EditText) screen.findViewById(R.id.et_sendmessage)).setText("午饭 25元");
        screen.findViewById(R.id.send_btn).performClick();
        // detailList gains its entry only when the parse reply arrives, so the test polls it
        // instead of waiting a fixed time.
        await(() -> !screen.detailList.isEmpty());
        String card = lastCard(screen);
        assertTrue(card, card.contains("金额：25"));
        assertTrue(card, card.contains("餐饮 - 午饭"));

        // Plays the screen's finish back into the main screen with its result code and intent; the
        // record is only expected in the database after this hand-off and some looper time.
        shadowOf(main).receiveResult(typing, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(500);
        DBDetailInfo saved = DetailDBHelper.fetchAllData(app, 0, 10).get(0);
        // Spending is stored negative: the 25 in the sentence becomes -25 in the database, while
        // the main screen's total shows the positive 25.0.
        assertEquals(-25, saved.getMoney(), 1e-9);
        assertEquals(2, saved.getCategoryParentId());
        assertEquals(202, saved.getCategoryId());
        assertEquals("25.0", ((TextView) main.findViewById(R.id.first_total)).getText().toString());
    }

    @Test
    public void aSentenceWithoutCategoryIsNotUnderstoodAndEmptyInputIsRefused() throws Exception {
        BKMainActivity main = startMain();
        AccountingActivity screen = open(main, 1);
        // With the box still empty, sending is refused with a toast before anything is parsed.
        screen.findViewById(R.id.send_btn).performClick();
        assertEquals("请输入文字!", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_sendmessage)).setText("随便买点东西 50");
        screen.findViewById(R.id.send_btn).performClick();
        // The count is read before waiting so that the await ends once the reply card for this
        // sentence has been added.
        int before = screen.writingList.size();
        await(() -> screen.writingList.size() > before);
        assertTrue(lastCard(screen).contains("按【看电影50元】的句式试试？"));
        // A sentence without a category leaves no trace: detailList stays empty and nothing
        // reaches the database.
        assertTrue(screen.detailList.isEmpty());
        assertTrue(DetailDBHelper.fetchAllData(app, 0, 10).isEmpty());
    }

    /**
     * Sets the utterance, opens a voice-mode screen, presses and releases the speak area, and
     * waits until either the result panel or the error text shows, so callers can check whichever
     * path the parse took.
     */
    AccountingActivity spoken(String utterance) throws Exception {
        System.setProperty("voice.utterance", utterance);
        AccountingActivity screen = open(startMain(), 2);
        View speak = screen.findViewById(R.id.speak_ll);
        touch(speak, MotionEvent.ACTION_DOWN, 20);
        touch(speak, MotionEvent.ACTION_UP, 20);
        await(() -> screen.findViewById(R.id.result_rl).isShown() || screen.findViewById(R.id.error_msg).isShown());
        return screen;
    }

    @Test
    public void aSpokenSentenceWithoutCategoryShowsWhatWasHeardAndTheTip() throws Exception {
        AccountingActivity screen = spoken("随便买点东西 50");
        // The heard text is echoed with its space removed and a CRLF at the end.
        assertEquals("什么 ? 随便买点东西50\r\n", ((TextView) screen.findViewById(R.id.error_msg)).getText().toString());
        assertTrue(screen.findViewById(R.id.tip_t).isShown());
        assertTrue(screen.findViewById(R.id.try_img).isShown());
        assertTrue(DetailDBHelper.fetchAllData(app, 0, 10).isEmpty());
    }

    @Test
    public void spokenRecordShowsItsResultAndOkSavesIt() throws Exception {
        AccountingActivity screen = spoken("打车 30");
        assertTrue(((TextView) screen.findViewById(R.id.money_t)).getText().toString().contains("30"));
        assertTrue(((TextView) screen.findViewById(R.id.classify_t)).getText().toString().contains("交通 - 打车"));
        // OK finishes the screen and puts the parsed records into the result intent under
        // "record".
        screen.findViewById(R.id.ok_btn).performClick();
        assertTrue(screen.isFinishing());
        ArrayList<DBDetailInfo> records = (ArrayList<DBDetailInfo>) shadowOf(screen).getResultIntent()
                .getSerializableExtra("record");
        assertEquals(-30, records.get(0).getMoney(), 1e-9);
        assertEquals(301, records.get(0).getCategoryId());
    }

    @Test
    public void spokenRecordAgainAndEdit() throws Exception {
        AccountingActivity screen = spoken("打车 30");
        screen.findViewById(R.id.again_btn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voice_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.result_rl).getVisibility());

        // A new screen is spoken to for the edit path, since the first one was reset to its voice
        // layout by the again button.
        AccountingActivity other = spoken("打车 30");
        other.findViewById(R.id.edit_tx).performClick();
        // The ExpenseDetail fragment is only findable by its tag after the looper has run.
        idle(300);
        ExpenseDetail panel = (ExpenseDetail) other.getSupportFragmentManager().findFragmentByTag("fragment_detail");
        assertNotNull(panel);
        // The panel is prefilled with the parsed amount in double form, 30 showing as 30.0.
        assertEquals("30.0", ((TextView) panel.getView().findViewById(R.id.et)).getText().toString());
    }

    @Test
    public void aHoldTheSystemCancelsEndsWithoutParsing() throws Exception {
        System.setProperty("voice.utterance", "打车 30");
        AccountingActivity screen = open(startMain(), 2);
        View speak = screen.findViewById(R.id.speak_ll);
        touch(speak, MotionEvent.ACTION_DOWN, 20);
        touch(speak, MotionEvent.ACTION_CANCEL, 20);
        // A cancel in place of a release ends the hold without a parse: afterwards the latest wake
        // lock is no longer held and no result panel appears.
        idle(1000);
        assertTrue(!org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(View.GONE, screen.findViewById(R.id.result_rl).getVisibility());
    }

    @Test
    public void theMainScreenTurnsWithTheVoiceBarUsed() throws Exception {
        // The flag is stored before the splash starts; the main screen is then built from the
        // intent startSplash returns so that its controller is kept for the configuration change
        // below.
        com.tencent.android.duoduo.helper.DataHelper.putBoolean(app, "appFirstSTART", true);
        org.robolectric.android.controller.ActivityController<BKMainActivity> main =
                Robolectric.buildActivity(BKMainActivity.class, startSplash()).setup();
        View bar = main.get().findViewById(R.id.edit_rl);
        touch(bar, MotionEvent.ACTION_DOWN, 20);
        idle(400);
        touch(bar, MotionEvent.ACTION_UP, 20);
        idle(1000);
        // Copies the current configuration and flips only its orientation; main.get() is read
        // again afterwards because the controller may hand back a recreated activity.
        android.content.res.Configuration turned = new android.content.res.Configuration(
                main.get().getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        main.configurationChange(turned);
        idle(500);
        assertNotNull(main.get().getSupportFragmentManager().findFragmentByTag("fragment_voice"));
    }

    @Test
    public void theMainScreensVoiceBarRecordsIntoTheLedger() throws Exception {
        System.setProperty("voice.utterance", "晚饭 42");
        BKMainActivity main = startMain();
        View bar = main.findViewById(R.id.edit_rl);
        touch(bar, MotionEvent.ACTION_DOWN, 20);
        // Advances the main looper 400 ms while the finger is still down, so anything the press
        // schedules runs before the release; the wake lock is held during this hold and released
        // by the release.
        idle(400);
        assertTrue(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
        touch(bar, MotionEvent.ACTION_UP, 20);
        // the hold's wake lock ends with the hold
        assertTrue(!org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
        android.support.v4.app.Fragment overlay = main.getSupportFragmentManager().findFragmentByTag("fragment_voice");
        assertNotNull(overlay);
        // The overlay fragment is captured once and its result panel polled until the parse of the
        // utterance fills it.
        await(() -> overlay.getView().findViewById(R.id.result_rl).getVisibility() == View.VISIBLE);
        overlay.getView().findViewById(R.id.ok_btn).performClick();
        idle(1000);
        // Back closes the overlay, and the record is checked only after a further 1.5 s of looper
        // time, stored as -42 under category 203.
        main.onBackPressed();
        idle(1500);
        DBDetailInfo saved = DetailDBHelper.fetchAllData(app, 0, 10).get(0);
        assertEquals(-42, saved.getMoney(), 1e-9);
        assertEquals(203, saved.getCategoryId());
    }

    @Test
    public void offlineTheManualEntryOpensTheRecordPanel() throws Exception {
        BKMainActivity main = startMain();
        // networkType is emptied after startMain, so only the accounting screen opened next sees
        // the offline value and shows its network panel, whose later button opens the manual
        // record panel.
        app.networkType = "";
        AccountingActivity screen = open(main, 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.network).getVisibility());
        screen.findViewById(R.id.error_latter_btn).performClick();
        idle(300);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("fragment_detail"));
    }
}

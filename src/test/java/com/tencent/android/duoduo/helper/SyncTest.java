/*
 * Checks the app's two-part sync of bills and categories against a test server. sync() runs one
 * round through Asynchronous and blocks until both halves have written into the shared results
 * list. The main test runs two rounds, with a direct HTTPS upload between them that acts as a
 * second device of the same user. Another test runs the update check twice around onFinish.
 */
package com.tencent.android.duoduo.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.android.duoduo.ServerCase;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.model.DBDetailInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class SyncTest extends ServerCase {

    /**
     * Filled by callbacks, one string per reported half or per update-check answer; cleared before
     * each round so await counts only that round's entries.
     */
    final List<String> results = new ArrayList<String>();

    /** One round as the start-up, menu and Settings run it; waits for both halves. */
    void sync() throws InterruptedException {
        results.clear();
        Asynchronous sync = new Asynchronous(app);
        sync.setAsynCallBack(new Asynchronous.AsynCallBack() {
            public void onBillFail() { results.add("bill fail"); }
            public void onCategoryFail() { results.add("category fail"); }
            public void onBillSuccess() { results.add("bill"); }
            public void onCategorySuccess() { results.add("category"); }
        });
        sync.doAsynchronous();
        // Returns once both halves have answered, whether each succeeded or failed; the test reads
        // which from the strings.
        await(() -> results.size() == 2);
    }

    static DBDetailInfo bill(String guid, double money) {
        DBDetailInfo info = DatabaseTest.record(guid, money, 2, 202, 17);
        info.setRecordTime(System.currentTimeMillis());
        return info;
    }

    /** Another device of the same user uploads a bill straight to the server. */
    void uploadFromOtherDevice(String guid) throws Exception {
        String rows = new JSONArray().put(new JSONObject().put("DetailId", 1).put("Money", 42)
                .put("CategoryParentId", 3).put("CategoryId", 301)
                .put("RecordTime", "2026-12-01 08:30:00").put("LastUpdateTime", "2026-12-01 08:30:00")
                .put("Remarks", "打车").put("Status", 0).put("Guid", guid)).toString();
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://service.example/api/syncDataSec").openConnection();
        c.setDoOutput(true);
        // Sends the token the app has stored under loginToken, so the row lands under the same
        // account the app syncs with.
        c.setRequestProperty("Auth-Token", DataHelper.getString(app, "loginToken", ""));
        try (OutputStream out = c.getOutputStream()) {
            out.write(("table=bill&timeline=&data=" + URLEncoder.encode(rows, "UTF-8")).getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void stoppingAFinishedRequestLeavesItsClientWorking() throws Exception {
        final com.tencent.android.duoduo.operate.UpdateApkOperate check =
                new com.tencent.android.duoduo.operate.UpdateApkOperate(app);
        // Two rounds, so the second request starts after onFinish has been called on the first,
        // which the test's name says must keep working.
        for (int round = 0; round < 2; round++) {
            results.clear();
            check.asyncRequest((Runnable) () -> results.add(check.getResult()), false);
            await(() -> results.size() == 1);
            assertTrue(results.get(0), results.get(0).contains("Version"));
            check.onFinish();
        }
    }

    @Test
    public void localChangesGoUpAndOtherDevicesRowsComeDown() throws Exception {
        signIn("sync-user");
        DetailDBHelper.insertOrUpdateData(app, bill("g-lunch", -25));
        DetailDBHelper.insertOrUpdateData(app, bill("g-taxi", -30));
        CategoryDBHelp.insertOrUpdateData(app, DatabaseTest.category(20001, 2, "夜宵", 2));

        sync();
        assertTrue(results.contains("bill") && results.contains("category"));
        String onServer = (String) server("rows", "sync-user", "bill");
        assertTrue(onServer.contains("g-lunch") && onServer.contains("g-taxi"));
        assertTrue(((String) server("rows", "sync-user", "category")).contains("夜宵"));
        // Once uploaded, no bill or category comes back from fetchAllAsyn, so nothing is left
        // waiting for the next round.
        assertEquals(0, DetailDBHelper.fetchAllAsyn(app, 0, 100).size());
        assertEquals(0, CategoryDBHelp.fetchAllAsyn(app, 0, 100).size());

        uploadFromOtherDevice("g-other");
        DBDetailInfo changed = bill("g-lunch", -26);
        DetailDBHelper.insertOrUpdateData(app, changed);
        sync();

        JSONArray sent = new JSONArray((String) server("lastUpload", "sync-user", "bill"));
        // Only the edited g-lunch went up in the second round; g-taxi, unchanged since the first
        // round, was not sent again.
        assertEquals(1, sent.length());
        assertEquals("g-lunch", sent.getJSONObject(0).getString("Guid"));
        DBDetailInfo other = null;
        for (DBDetailInfo info : DetailDBHelper.fetchAllData(app, 0, 100)) {
            if (info.getGuid().equals("g-other")) other = info;
        }
        // The other device sent Money 42; the test expects it stored as -42 with check flag 1 and
        // the year taken from RecordTime. If g-other never arrived, other stays null and this line
        // throws.
        assertEquals(-42, other.getMoney(), 0);
        assertEquals(1, other.getCheckFlag());
        assertEquals(2026, other.getYear());
    }
}

/*
 * Opens each secondary screen with the intent its caller would send and checks what it leaves
 * behind: wallpaper choice and preview with pinch zoom, an album picture resolved through a
 * content provider, the exchange-rate and about web pages, export by mail, the import guide and
 * the ad splash. Because the class extends ServerCase, a server is started before every test and
 * await can wait for asynchronous work; the export test also signs in and syncs a record first.
 * Effects that leave a screen are read through Robolectric shadows: started intents, broadcasts,
 * the clipboard and the last URL each WebView loaded.
 */
package com.tencent.android.duoduo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.ServerCase;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.view.SimpleGallery;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;

/** The screens that the menu, Settings and About open, each started with its caller's intent. */
public class ScreensTest extends ServerCase {

    @Test
    public void pickPreviewAndApplyABundledWallpaper() throws Exception {
        WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        GridView grid = (GridView) wallpapers.findViewById(R.id.img_grid);
        // Grid position 1 is rendered by its adapter and its image clicked, which starts the
        // preview for the second bundled wallpaper.
        View tile = grid.getAdapter().getView(1, null, grid);
        tile.findViewById(R.id.img).performClick();
        Intent preview = shadowOf(wallpapers).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("wallpaper_2", preview.getStringExtra("URLS"));

        PreviewActivity screen = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        // a second finger going down is where the spread starts: 2 px more zooms nothing, 35 px does
        idle(300);
        com.tencent.android.duoduo.view.MyZoomGallery gallery =
                (com.tencent.android.duoduo.view.MyZoomGallery) screen.findViewById(R.id.ll);
        // A copy is kept so the later assertions compare with the rect as it was before the
        // gesture, whatever object getRect hands out.
        android.graphics.Rect shown = new android.graphics.Rect(
                ((com.tencent.android.duoduo.view.ZoomItemView) gallery.getSelectedView()).getRect());
        gallery.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 5, 5));
        // The pointer index 1 is packed into the action above ACTION_POINTER_INDEX_SHIFT, so this
        // event says the second finger went down at x 205, 200 px from the first.
        gallery.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 5, 5, 205, 5));
        // The fingers are now 202 px apart, 2 px more than at the start, and the rect must not
        // change; at x 240 they are 235 px apart and the rect must widen.
        gallery.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 5, 5, 207, 5));
        assertEquals(shown, ((com.tencent.android.duoduo.view.ZoomItemView) gallery.getSelectedView()).getRect());
        gallery.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 5, 5, 240, 5));
        assertTrue(((com.tencent.android.duoduo.view.ZoomItemView) gallery.getSelectedView()).getRect().width() > shown.width());
        // Tapping the title applies the wallpaper: its name becomes the background, drawableID
        // resolves to the drawable of that name, the font becomes white, and the preview finishes.
        screen.findViewById(R.id.title_main).performClick();
        idle(500);
        assertEquals("wallpaper_2", app.getDrawableBackground(app));
        assertEquals(app.getResources().getIdentifier("wallpaper_2", "drawable", app.getPackageName()), app.drawableID);
        assertNotNull(app.bd);
        assertEquals(android.R.color.white, app.getFont(app));
        // Only the last broadcast is checked, since earlier steps may have sent others.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.tencent.android.duoduo.bill", last.getAction());
        assertTrue(last.getBooleanExtra("wallpaper", false));
        assertTrue(screen.isFinishing());
    }

    /** A touch event with a finger at each x, y pair. */
    static MotionEvent fingers(int action, float... xy) {
        // Pointer ids run 0, 1 and so on in argument order, with x and y taken from consecutive
        // pairs, so an odd trailing value is dropped; x and y precision are 1 and every other
        // field of the event is 0.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPictureFromTheAlbumIsDecodedAndApplied() throws Exception {
        // A real 60 by 40 PNG is written to the cache directory so that the preview has a file to
        // decode.
        File photo = new File(app.getCacheDir(), "photo.png");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff224488);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        wallpapers.findViewById(R.id.photo_rl).performClick();
        Intent pick = shadowOf(wallpapers).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the picker answers with the picture's media row, as the OS does
        android.net.Uri picked = android.net.Uri.parse("content://com.tencent.android.duoduo.test.media/images/7");
        // A single row whose MediaStore DATA column holds the file's path.
        android.database.MatrixCursor row = new android.database.MatrixCursor(
                new String[] {android.provider.MediaStore.Images.Media.DATA});
        row.addRow(new Object[] {photo.getPath()});
        // Registers MediaRows under the authority of the picked URI and plants the row in it, so a
        // query on that URI returns the photo's path.
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = "com.tencent.android.duoduo.test.media";
        Robolectric.buildContentProvider(MediaRows.class).create(info).get().row = row;
        shadowOf(wallpapers).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        Intent preview = shadowOf(wallpapers).getNextStartedActivity();
        assertEquals(photo.getPath(), preview.getStringExtra("URLS"));
        assertEquals(1, preview.getIntExtra("type", 0));

        PreviewActivity screen = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        screen.findViewById(R.id.title_main).performClick();
        // Applying an album picture completes asynchronously, so the test waits for the preview to
        // finish before checking.
        ServerCase.await(screen::isFinishing);
        assertNotNull(app.bmp);
        // An album picture leaves drawableID at 0 and stores its path as the background, unlike a
        // bundled wallpaper.
        assertEquals(0, app.drawableID);
        assertEquals(photo.getPath(), app.getDrawableBackground(app));
    }

    /** The media rows the picker's answer points at. */
    public static class MediaRows extends android.content.ContentProvider {
        android.database.Cursor row;

        public boolean onCreate() {
            return true;
        }

        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] args, String sortOrder) {
            return row;
        }

        public String getType(android.net.Uri uri) {
            return null;
        }

        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void exchangeRatePagesAndBack() {
        ExchangeRateActivity rates = Robolectric.buildActivity(ExchangeRateActivity.class).setup().get();
        WebView web = (WebView) rates.findViewById(R.id.webView);
        assertEquals("http://app.example/h5/#/currency-fast?refer=app", shadowOf(web).getLastLoadedUrl());
        // The exchange button switches the page to the calculator and hides itself; the first back
        // returns to the rates page and leaves the screen open, and only the second back finishes
        // it.
        rates.findViewById(R.id.exchange).performClick();
        assertEquals("http://app.example/h5/#/proxy/calculator", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, rates.findViewById(R.id.exchange).getVisibility());
        rates.findViewById(R.id.img_back).performClick();
        assertEquals("http://app.example/h5/#/currency-fast?refer=app", shadowOf(web).getLastLoadedUrl());
        assertFalse(rates.isFinishing());
        rates.findViewById(R.id.img_back).performClick();
        assertTrue(rates.isFinishing());
    }

    @Test
    public void aboutShowsVersionTermsAndThePushToken() {
        // Registers push with a null callback and idles so a token exists before the about screen
        // is asked to show it.
        com.tencent.android.tpush.XGPushManager.registerPush(app, null);
        idle(100);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("当前版本 v1.5.2.7", ((TextView) about.findViewById(R.id.version)).getText().toString());
        about.findViewById(R.id.provision_rl).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        // The terms and privacy rows both start ProvisionActivity, with type 0 and 1, and each
        // type loads its own page.
        assertEquals(0, terms.getIntExtra("type", -1));
        ProvisionActivity page = Robolectric.buildActivity(ProvisionActivity.class, terms).setup().get();
        assertEquals("http://app.example/iterms.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        about.findViewById(R.id.private_rl).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(1, privacy.getIntExtra("type", -1));
        page = Robolectric.buildActivity(ProvisionActivity.class, privacy).setup().get();
        assertEquals("https://policy.example/", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // The shown token must be the pushed one and non-empty, and the copy button puts that same
        // text on the clipboard.
        about.findViewById(R.id.btn_show_token).performClick();
        String token = com.tencent.android.tpush.XGPushConfig.getToken(app);
        assertFalse(token.isEmpty());
        assertEquals(token, ((TextView) about.findViewById(R.id.tv_token)).getText().toString());
        about.findViewById(R.id.btn_copy_token).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void exportSendsTheAddressWithTheRecordsAndNothingWhenEmpty() throws Exception {
        signIn("export-screen-user");
        DBDetailInfo d = new DBDetailInfo();
        d.setGuid("exported-guid");
        d.setMoney(-9);
        DetailDBHelper.insertOrUpdateData(app, d);
        new com.tencent.android.duoduo.helper.Asynchronous(app).doAsynchronous();
        // Waits until no record is left in the asynchronous table, so the signed-in user's record
        // has been synced before the export.
        await(() -> DetailDBHelper.fetchAllAsyn(app, 0, 10).isEmpty());

        ExportDataActivity export = Robolectric.buildActivity(ExportDataActivity.class).setup().get();
        File outbox = new File("target/outbox");
        // The outbox on disk may already hold mails from earlier tests, so counts are compared
        // before and after rather than checking for emptiness.
        int before = outbox.exists() ? outbox.list().length : 0;
        ((EditText) export.findViewById(R.id.et_sendemail)).setText("");
        export.findViewById(R.id.send_btn).performClick();
        idle(300);
        assertEquals(before, outbox.exists() ? outbox.list().length : 0);
        ((EditText) export.findViewById(R.id.et_sendemail)).setText("screen@mail.example");
        export.findViewById(R.id.send_btn).performClick();
        await(() -> outbox.exists() && outbox.list().length == before + 1);
        // Mail files end with the address plus ".json"; the last one listed is read and must
        // contain the synced record's guid.
        File[] mails = outbox.listFiles((dir, name) -> name.endsWith("screen@mail.example.json"));
        String mail = new String(java.nio.file.Files.readAllBytes(mails[mails.length - 1].toPath()), "UTF-8");
        assertTrue(mail, mail.contains("exported-guid"));
    }

    @Test
    public void importGuideHasThreePagesAndTheIndicatorFollows() {
        ImportDataActivity guide = Robolectric.buildActivity(ImportDataActivity.class).setup().get();
        SimpleGallery gallery = (SimpleGallery) guide.findViewById(R.id.gallery);
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.llayout);
        // Three guide pages, and the enabled dot marks the selected page.
        assertEquals(3, gallery.getAdapter().getCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        // After selecting page 2 and running the looper, the enabled dot has moved from 0 to 2.
        gallery.setSelection(2);
        idle(100);
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
    }

    @Test
    public void adCountsDownToTheMainScreenSkipsAndOpensItsPage() throws Exception {
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        // await advances the looper's clock, so the countdown runs out and the main screen is
        // started without a long real wait.
        await(ad::isFinishing);
        assertEquals(BKMainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

        AdActivity skipped = Robolectric.buildActivity(AdActivity.class).setup().get();
        // Skipping finishes at once and goes to the main screen as well.
        skipped.findViewById(R.id.btn_jump).performClick();
        assertTrue(skipped.isFinishing());
        assertEquals(BKMainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());

        AdActivity tapped = Robolectric.buildActivity(AdActivity.class).setup().get();
        // Tapping the ad opens its landing page in AdWebViewActivity with the link under url.
        tapped.findViewById(R.id.img_ad).performClick();
        Intent page = shadowOf(tapped).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://promo.example/landing", page.getStringExtra("url"));
        AdWebViewActivity web = Robolectric.buildActivity(AdWebViewActivity.class, page).setup().get();
        android.view.ViewGroup bar = (android.view.ViewGroup) web.findViewById(R.id.toolbar);
        // The toolbar's button is found by type, so every ImageButton child is clicked; the result
        // must be the main screen.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertEquals(BKMainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}

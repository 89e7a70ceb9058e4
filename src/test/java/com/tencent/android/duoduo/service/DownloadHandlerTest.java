/*
 * Feeds DownloadHandler one message by hand and checks that the notification it posts opens the
 * downloaded APK with a view intent on a content URI. Only create() has run on the service, so its
 * apkFile, notification and notificationManager fields are filled directly first.
 */
package com.tencent.android.duoduo.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Message;

import com.tencent.android.duoduo.AppCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class DownloadHandlerTest extends AppCase {

    @Test
    public void aFinishedDownloadsNotificationOpensTheInstaller() throws Exception {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        service.apkFile = new File(Environment.getExternalStorageDirectory(), "app/download/duoduo3.apk");
        service.notification = new Notification();
        service.notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Message done = Message.obtain();
        done.what = 0;
        // arg1 3 is the id the notification is later looked up by.
        done.arg1 = 3;
        new DownloadHandler(service).handleMessage(done);

        Intent install = shadowOf(shadowOf(service.notificationManager).getNotification(3).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
    }
}

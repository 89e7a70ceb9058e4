/*
 * Receives the result message that DownloadService's worker task posts and turns it into the final
 * notification on the thread that created the handler. It writes the service's shared
 * notification, notificationManager and contentIntent fields and reads apkFile. A message with
 * what 0 posts a notification that opens the installer, what 1 reposts the notification, and any
 * other value only stops the service.
 */
package com.tencent.android.duoduo.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

class DownloadHandler extends Handler {

	final DownloadService service;

	DownloadHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {

		// DownloadTask puts the notification id in arg1, so the final notification replaces the
		// progress one posted under the same id.
		int notifyId = msg.arg1;

		switch (msg.what) {
		case 0:
			final Intent installIntent = new Intent(Intent.ACTION_VIEW);
			// A file:// URI is refused since API 24, so the installer reads through the FileProvider.
			Uri uri = FileProvider.getUriForFile(service, "com.tencent.android.duoduo.fileprovider",
					this.service.apkFile);
			installIntent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			// Using notifyId as the request code keeps the PendingIntents of different downloads
			// apart.
			this.service.contentIntent = PendingIntent.getActivity(service,
					notifyId, installIntent, 0);

			this.service.notification.contentIntent = this.service.contentIntent;
			// The flags are assigned, not combined, so any earlier flags on the shared
			// notification are replaced.
			this.service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			this.service.notification.defaults = Notification.DEFAULT_SOUND;
			// 通知安装
			this.service.notificationManager.notify(notifyId,
					this.service.notification);
			// isComplete is set on both success and failure, so it marks the end of the attempt,
			// not success.
			service.application.isComplete = true;
			this.service.stopSelf();

			break;
		case 1:
			this.service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			// 通知重新下载
			this.service.notificationManager.notify(notifyId,
					this.service.notification);

			service.application.isComplete = true;
			this.service.stopSelf();

			break;

		default:
			// Other message codes stop the service without notifying or setting isComplete.
			this.service.stopSelf();
		}
	}

}

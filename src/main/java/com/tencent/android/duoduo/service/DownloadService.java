/*
 * Downloads an APK update when started with type 1. It shows a notification while the download
 * runs and hands the result to DownloadHandler. startDownload takes a notification id from a
 * persisted counter, picks the target file on external storage, posts a starting notification and
 * submits a DownloadTask to CommonWorkingThread. The task runs downloadUpdateFile, checks the byte
 * count and the signing certificates, then posts what 0 or 1 to the handler. downloadUrl,
 * downloadDir, apkFile, totalSize and the notification objects are shared instance fields across
 * these threads, so each new start overwrites them.
 */
package com.tencent.android.duoduo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.utils.CommonWorkingThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 版本更新
 */
public class DownloadService extends Service {

	private int state = 0;
	private String downloadUrl = "";
	private int downloadType = 0;

	private File downloadDir = null;
	File apkFile = null;

	NotificationManager notificationManager = null;
	Notification notification = null;
	private Intent intent = null;
	PendingIntent contentIntent = null;
	/**
	 * Holds the Content-Length of the latest request, which is -1 when the server does not send
	 * it; in that case the success check fails.
	 */
	private int totalSize = 0;

	BKApplication application = BKApplication.getApplication();

	private Context context = BKApplication.getApplication()
			.getApplicationContext();

	/**
	 * Built when the service is constructed, so handleMessage runs on that thread's Looper, the
	 * main thread.
	 */
	private Handler handler = new DownloadHandler(this);

	// 线程中运行
	class DownloadTask implements Runnable {

		/**
		 * The message is obtained when the task is built; run fills in what and arg1 before
		 * sending it.
		 */
		Message message = handler.obtainMessage();
		private Intent intent;
		private int notifyId;

		public DownloadTask(Intent intent, int notifyId) {
			this.intent = intent;
			this.notifyId = notifyId;
		}

		public void run() {
			message.what = 0;
			message.arg1 = this.notifyId;
			// The extras travel along, though the shown handler reads only what and arg1.
			message.setData(intent.getExtras());

			try {
				long downloadSize = 0;
				if (!downloadDir.exists()) {
					downloadDir.mkdirs();
				}

				if (!apkFile.exists()) {
					apkFile.createNewFile();
				}
				// 下载函数
				downloadSize = downloadUpdateFile(downloadUrl, apkFile,
						this.notifyId);

				// Success needs a positive count that equals the header length and matching
				// signatures: 1,048,576 bytes read against a header of 1,048,576 passes, while a
				// short read or a header of -1 sends what 1.
				if (downloadSize > 0 && downloadSize == totalSize
						&& hasSameSignature(apkFile)) {
					// 下载成功
					handler.sendMessage(message);
				} else {
					message.what = 1;
					handler.sendMessage(message);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null == intent) {
			// A sticky restart comes with a null intent and does nothing.
			return START_STICKY;
		}
		// Only type 1 starts a download; other types just fall through to the default return.
		downloadType = intent.getIntExtra("type", 0);

		if (downloadType == 1) {
			startDownload(intent);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@SuppressWarnings("deprecation")
	private void startDownload(Intent intent) {
		downloadUrl = intent.getStringExtra("apkDownloadUrl");
		int notifyId = 0;
		try {
			notifyId = DataHelper.getInt(this, "NOTIFY_ID", 0);
			// The counter wraps before it reaches Integer.MAX_VALUE, so notifyId + 1 never
			// overflows; if storage access throws, notifyId stays 0.
			if (notifyId >= (Integer.MAX_VALUE-1)) {
				notifyId = 0;
			}
			
			DataHelper.putInt(this, "NOTIFY_ID", notifyId + 1);
		} catch (Throwable ignored) {

		}

		boolean sdcardExist = isSdCardMounted();
		if (sdcardExist) {
			downloadDir = new File(Environment.getExternalStorageDirectory(),
					"app/download/");
			// Each id gets its own file, e.g. notifyId 3 gives app/download/duoduo3.apk.
			apkFile = new File(downloadDir.getPath(), "duoduo" + notifyId + ".apk");
		} else {
			Toast.makeText(this, "请插入SD卡！", Toast.LENGTH_LONG).show();
			this.stopSelf();
		}

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = this.getApplicationInfo().icon;
		notification.tickerText = "开始下载";
		notificationManager.notify(notifyId, notification);

		// Network and file work run on the shared worker thread, off the main thread.
		CommonWorkingThread.getInstance().execute(
				new DownloadTask(intent, notifyId));
	}

	public long downloadUpdateFile(String downloadUrl, File saveFile, int notifyId)
			throws Exception {

		long totalSize = 0;
		int updateTotalSize = 0;

		int process_rate = 0;

		// Reset before connecting, so a failed connection leaves 0 and the success check fails.
		this.totalSize = 0;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);
			updateTotalSize = httpConnection.getContentLength();
			this.totalSize = updateTotalSize;
			// Only 404 is rejected here; other error statuses surface when getInputStream throws.
			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = httpConnection.getInputStream();
			// false truncates any earlier file with the same name.
			fos = new FileOutputStream(saveFile, false);
			byte buffer[] = new byte[4096];
			// 读取到的数据长度
			int readSize = 0;
			while ((readSize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readSize);
				totalSize += readSize;
				// 刷新通知
				if ((process_rate == 0)
						|| (((int) (totalSize * 100 / updateTotalSize) - process_rate) > 10)) {
					process_rate += 10;
					notificationManager.notify(notifyId, notification);
				}

			}
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}

		// Returns the bytes actually written, which run compares with the header length in
		// this.totalSize.
		return totalSize;
	}

	private boolean hasSameSignature(File file) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(),
					PackageManager.GET_SIGNATURES);
			// A file the package manager cannot parse, or one with no signatures, counts as a
			// mismatch.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// The arrays must hold equal certificates in the same order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * check sdcard
	 */
	private static boolean isSdCardMounted() {
		try {
			// Only a read-write mount counts; a read-only or missing card returns false.
			return Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState());
		} catch (Exception ex) {
			return false;
		}
	}

}

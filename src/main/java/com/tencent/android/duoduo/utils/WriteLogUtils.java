/*
 * Appends each report to crash.log under the application's files folder, after a line with the
 * local time.
 */
package com.tencent.android.duoduo.utils;

import com.tencent.android.duoduo.helper.BKApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends crash reports to crash.log in the app's files folder.
 */
public class WriteLogUtils {

	/**
	 * Synchronized so that reports from several threads do not interleave in the file; a write
	 * failure is only printed.
	 */
	public static synchronized void recordCrashLog(String log) {
		File file = new File(BKApplication.getApplication().getFilesDir(), "crash.log");
		try {
			FileWriter writer = new FileWriter(file, true);
			try {
				writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
						+ "\n" + log + "\n");
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

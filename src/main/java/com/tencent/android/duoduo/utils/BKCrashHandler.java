/*
 * Installs itself as the process-wide handler for uncaught exceptions. When a thread dies, it
 * writes the throwable's stack trace, with its cause chain, through WriteLogUtils.recordCrashLog.
 * It then passes the crash on to the handler it replaced, so the platform's usual crash handling
 * still follows. getInstance creates the single instance lazily, and init must run before any
 * crash is recorded.
 */
package com.tencent.android.duoduo.utils;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class BKCrashHandler implements Thread.UncaughtExceptionHandler {
	private static BKCrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	private BKCrashHandler(){
	}
	
	public static BKCrashHandler getInstance() {
		if (instance == null) {
			instance = new BKCrashHandler();
		}
		return instance;
	}
	
	public void init(Context ctx) {
		// The previous default is saved before the replacement so it can still be called after
		// logging.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		
		String logContent = stackTraceToString(ex);
      	WriteLogUtils.recordCrashLog(logContent);
		
		// With no earlier handler, the crash is only logged and nothing else handles it.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private String stackTraceToString(Throwable throwable)
    {
        String stackTrace = null;
        if (throwable == null)
            return null;
        Writer writer = null;
        PrintWriter printer = null;
        try
        {
            writer = new StringWriter();
            printer = new PrintWriter(writer);
            // printStackTrace already prints the causes as "Caused by" sections, and the loop
            // below prints each cause's full trace again.
            throwable.printStackTrace(printer);
            Throwable cause = throwable.getCause();
            while (cause != null)
            {
                cause.printStackTrace(printer);
                cause = cause.getCause();
            }
            stackTrace = writer.toString();
            return stackTrace;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (printer != null)
                    printer.close();
                if (writer != null)
                    writer.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Reached only when printing throws, so the caller then receives null.
        return null;
    }
}

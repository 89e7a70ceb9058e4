/*
 * Holds one process-wide single-thread executor: tasks passed to execute run one at a time, in the
 * order they were submitted.
 */
package com.tencent.android.duoduo.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background thread for long work such as downloads.
 */
public class CommonWorkingThread {

    private static final CommonWorkingThread INSTANCE = new CommonWorkingThread();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static CommonWorkingThread getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        // A long task delays every task queued after it.
        executor.execute(task);
    }
}

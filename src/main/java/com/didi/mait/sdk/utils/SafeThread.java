package com.didi.mait.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on the SDK's worker threads; a task's exception is logged, not thrown.
 */
public class SafeThread {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    public static void execute(final Runnable task) {
        execute(EXECUTOR, task);
    }

    public static void execute(java.util.concurrent.Executor executor, final Runnable task) {
        (executor == null ? EXECUTOR : executor).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    LogUtil.errorWithThrowable("SafeThread", "task failed", t);
                }
            }
        });
    }
}

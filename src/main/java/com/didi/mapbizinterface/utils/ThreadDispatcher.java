package com.didi.mapbizinterface.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the map-business background work on one worker thread, in order.
 */
public final class ThreadDispatcher {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mapbiz-dispatcher");
        t.setDaemon(true);
        return t;
    });

    private ThreadDispatcher() {
    }

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }
}

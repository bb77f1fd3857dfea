/*
 * Static helpers that post, delay, replace or cancel runnables on one Handler bound to the main
 * looper, so code on any thread can run work on the UI thread.
 */
package com.didi.sdk.log.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class UiThreadHandler {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Shared token that tags runnables posted by replacePostDelayed, so its removal cancels only
     * those copies and not ones queued through post or postDelayed.
     */
    private static Object lock = new Object();

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean post(Runnable r) {
        if (mainHandler == null) return false;
        return mainHandler.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        if (mainHandler == null) return false;
        return mainHandler.postDelayed(r, delayMillis);
    }

    public static boolean replacePostDelayed(Runnable r, long delayMillis) {
        if (mainHandler == null) return false;
        // Pending copies are removed first, so repeated calls keep only the latest; with a 500 ms
        // delay, calls at 0 ms and 300 ms run once, at 800 ms.
        mainHandler.removeCallbacks(r, lock);
        return mainHandler.postAtTime(r, lock, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        if (mainHandler == null) return;
        mainHandler.removeCallbacks(r);
    }
}

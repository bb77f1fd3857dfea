/*
 * Gives one process-wide helper for posting work to the Android main thread and for running tasks
 * on a fixed pool of five background threads. The holder class creates the single instance on the
 * first getInstance call. The Handler is bound to the main Looper, so posts from any thread run on
 * the main thread.
 */
package com.didi.didipay.pay.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DidipayThreadUtil {

    private DidipayThreadUtil() {
    }

    public static DidipayThreadUtil getInstance() {
        return SingleHolder.getInstance();
    }

    public static class SingleHolder {
        private static final DidipayThreadUtil INSTANCE = new DidipayThreadUtil();

        private SingleHolder() {
        }

        public static DidipayThreadUtil getInstance() {
            return INSTANCE;
        }
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Executor executor = Executors.newFixedThreadPool(5);
    private Object lock = new Object();

    public Handler getMainHandler() {
        return mainHandler;
    }


    public boolean postToMain(Runnable runnable) {
        if (mainHandler == null) {
            return false;
        } else {
            return mainHandler.post(runnable);
        }
    }


    public boolean postToMainDelayed(Runnable runnable, long delay) {
        if (mainHandler == null) {
            return false;
        } else {
            return mainHandler.postDelayed(runnable, delay);
        }
    }


    /**
     * Debounces by first removing any pending post of the same runnable carrying the lock token,
     * then posting it again at now plus delay. Posting one runnable at 0 ms and again at 100 ms
     * with a 300 ms delay runs it only once, at 400 ms. Different runnables share the token but do
     * not cancel each other, because removal matches both the runnable and the token.
     */
    public boolean postToMainDebounced(Runnable runnable, long delay) {
        if (mainHandler == null) {
            return false;
        } else {
            mainHandler.removeCallbacks(runnable, lock);
            return mainHandler.postAtTime(runnable, lock, SystemClock.uptimeMillis() + delay);
        }
    }

    public void cancelMain(Runnable runnable) {
        if (mainHandler != null) {
            // Removes the runnable whatever its token is, so this also cancels a pending debounced
            // post.
            mainHandler.removeCallbacks(runnable);
        }
    }

    public void runInBackground(Runnable runnable) {
        if (executor != null) {
            // Tasks are queued when all five threads are busy, and they run off the main thread,
            // so UI work inside them must go back through postToMain.
            executor.execute(runnable);
        }
    }
}

/*
 * Process-wide singleton that runs work either on the main thread, through a Handler bound to the
 * main looper, or in the background, on a fixed pool of five threads. The private lock object is
 * used only as a Handler token. That lets replacePostDelayed cancel and reschedule its own pending
 * posts of a runnable while leaving posts made through post or postDelayed alone.
 */
package com.garmetro.finance.hebe.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HebeThreadUtil {

    //主线程消息
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Never synchronized on; it serves only as the token that marks posts made by
     * replacePostDelayed.
     */
    private Object lock = new Object();

    //任务线程池
    private Executor executor = Executors.newFixedThreadPool(5);

    private HebeThreadUtil() {

    }

    public static HebeThreadUtil getInstance() {
        return SingleHolder.getInstance();
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * guarantees one instance even with concurrent callers.
     */
    public static class SingleHolder {
        private static final HebeThreadUtil INSTANCE = new HebeThreadUtil();

        private SingleHolder() {
        }

        public static HebeThreadUtil getInstance() {
            return INSTANCE;
        }

    }

    /**
     * 获取主线程Handler
     */
    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 主线程执行
     */
    public boolean post(Runnable runnable) {
        return mainHandler == null ? false : mainHandler.post(runnable);
    }

    /**
     * 主线程执行带延迟
     */
    public boolean postDelayed(Runnable runnable, long delayedMilis) {
        return mainHandler == null ? false : mainHandler.postDelayed(runnable, delayedMilis);
    }

    /**
     * 移除以lock为token的该任务后再延迟执行
     */
    public boolean replacePostDelayed(Runnable runnable, long delayedMilis) {
        if (mainHandler == null)
            return false;
        // Only entries posted with lock as their token are removed here. The new post below
        // carries lock as its token.
        mainHandler.removeCallbacks(runnable, lock);
        // The due time is counted in uptime, which excludes deep sleep; for example, a delay of
        // 300 schedules the runnable 300 ms of uptime from now.
        return mainHandler.postAtTime(runnable, lock, SystemClock.uptimeMillis() + delayedMilis);
    }

    /**
     * 移除某个主线程任务
     */
    public void removeCallback(Runnable runnable) {
        // With no token given, every pending post of this runnable is removed, including those
        // scheduled by replacePostDelayed.
        if (mainHandler != null)
            mainHandler.removeCallbacks(runnable);
    }

    /**
     * 分线程执行
     */
    public void execute(Runnable runnable) {
        // At most five tasks run at once; further tasks wait in the pool's queue.
        if (executor != null)
            executor.execute(runnable);
    }


}

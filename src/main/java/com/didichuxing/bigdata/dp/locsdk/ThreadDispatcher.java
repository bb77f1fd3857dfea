package com.didichuxing.bigdata.dp.locsdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The SDK's background threads: a worker (location callbacks) and a scheduler (timed tasks).
 */
public class ThreadDispatcher {

    /** A thread with a looper that runs posted tasks. */
    public static class LoopThread {
        private final HandlerThread thread;
        private final Handler handler;

        LoopThread(String name) {
            thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public boolean post(Runnable task) {
            return handler.post(task);
        }

        public boolean postDelayed(Runnable task, long delayMillis) {
            return handler.postDelayed(task, delayMillis);
        }

        public void removeTask(Runnable task) {
            if (task != null) {
                handler.removeCallbacks(task);
            }
        }

        public Looper getLooper() {
            return thread.getLooper();
        }
    }

    private static volatile ThreadDispatcher instance;
    private static volatile LoopThread workerThread;
    private static volatile LoopThread schedulerThread;

    private ThreadDispatcher() {
    }

    public static ThreadDispatcher getInstance() {
        if (instance == null) {
            synchronized (ThreadDispatcher.class) {
                if (instance == null) {
                    instance = new ThreadDispatcher();
                }
            }
        }
        return instance;
    }

    public static synchronized LoopThread getWorkerThread() {
        if (workerThread == null) {
            workerThread = new LoopThread("locsdk-worker");
        }
        return workerThread;
    }

    public static synchronized LoopThread getSchedulerThread() {
        if (schedulerThread == null) {
            schedulerThread = new LoopThread("locsdk-scheduler");
        }
        return schedulerThread;
    }

    /** Runs the task on the worker thread. */
    public boolean post(Runnable task) {
        return getWorkerThread().post(task);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return getWorkerThread().postDelayed(task, delayMillis);
    }
}

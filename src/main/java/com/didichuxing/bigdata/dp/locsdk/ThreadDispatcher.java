package com.didichuxing.bigdata.dp.locsdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The SDK's background threads: a worker (location callbacks) and a scheduler (timed tasks).
 */
public class ThreadDispatcher {

    /** A thread with a looper that runs posted tasks; after stop() it drops tasks until start(). */
    public static class LoopThread {
        private final String name;
        private HandlerThread thread;
        private Handler handler;

        LoopThread(String name) {
            this.name = name;
            start();
        }

        public synchronized void start() {
            if (thread == null) {
                thread = new HandlerThread(name);
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }

        public synchronized void stop() {
            if (thread != null) {
                thread.quit();
                thread = null;
                handler = null;
            }
        }

        public synchronized boolean post(Runnable task) {
            return handler != null && handler.post(task);
        }

        public synchronized boolean postDelayed(Runnable task, long delayMillis) {
            return handler != null && handler.postDelayed(task, delayMillis);
        }

        public synchronized void removeTask(Runnable task) {
            if (task != null && handler != null) {
                handler.removeCallbacks(task);
            }
        }

        public synchronized Looper getLooper() {
            return thread != null ? thread.getLooper() : null;
        }
    }

    private static volatile ThreadDispatcher instance;
    private static volatile LoopThread workerThread;
    private static volatile LoopThread schedulerThread;
    private static volatile LoopThread notifyThread;
    private static volatile LoopThread callbackThread;
    private static volatile LoopThread nlpThread;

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

    /** Hands fused locations and state changes to listeners. */
    public static synchronized LoopThread getNotifyThread() {
        if (notifyThread == null) {
            notifyThread = new LoopThread("locsdk-notify");
        }
        return notifyThread;
    }

    /** Runs network location results back to the fused provider. */
    public static synchronized LoopThread getCallbackThread() {
        if (callbackThread == null) {
            callbackThread = new LoopThread("locsdk-callback");
        }
        return callbackThread;
    }

    /** Sends the fused provider's network location requests; started and stopped with it. */
    public static synchronized LoopThread getNlpThread() {
        if (nlpThread == null) {
            nlpThread = new LoopThread("locsdk-nlp");
        }
        return nlpThread;
    }

    /** Runs the task on the worker thread. */
    public boolean post(Runnable task) {
        return getWorkerThread().post(task);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return getWorkerThread().postDelayed(task, delayMillis);
    }
}

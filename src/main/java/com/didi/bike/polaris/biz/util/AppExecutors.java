package com.didi.bike.polaris.biz.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Gives static access to two fixed pools, one for background work and one for network work, plus a
 * main-thread executor and handler. The main-thread pair stays null until init runs, so init must
 * come before executeOnMain, postDelayed, or their getters.
 */
public class AppExecutors {

    /**
     * Two separate pools of two threads each, so long background jobs cannot occupy the network
     * threads; neither pool is ever shut down.
     */
    private static final Executor backgroundExecutor = Executors.newFixedThreadPool(2);
    private static final Executor networkExecutor = Executors.newFixedThreadPool(2);

    private static Executor mainExecutor;
    private static Handler mainHandler;

    public static void postDelayed(Runnable runnable, long delay) {
        getMainHandler().postDelayed(runnable, delay);
    }

    public static void executeOnNetwork(Runnable runnable) {
        getNetworkExecutor().execute(runnable);
    }

    public static void executeInBackground(Runnable runnable) {
        getBackgroundExecutor().execute(runnable);
    }

    public static void executeOnMain(Runnable runnable) {
        getMainExecutor().execute(runnable);
    }

    public static Executor getNetworkExecutor() {
        return networkExecutor;
    }

    public static Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    @NonNull
    public static Executor getMainExecutor() {
        return mainExecutor;
    }

    @NonNull
    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * A second call replaces both main-thread objects; any Context works, since only the main
     * looper is used.
     */
    public static void init(@NonNull Context context) {
        mainExecutor = ContextCompat.getMainExecutor(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }
}

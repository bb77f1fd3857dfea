package com.didi.mait.sdk.app.strategy;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records an uncaught exception of this run; the next run reads (and clears) it.
 */
public class DefaultCrashDetectStrategy implements ICrashDetectStrategy {
    private static final String PREFS = "mait_crash_detect";
    private static final String KEY = "crashed";
    private final boolean lastCrashed;

    public DefaultCrashDetectStrategy(Application application) {
        final SharedPreferences sp = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        lastCrashed = sp.getBoolean(KEY, false);
        sp.edit().putBoolean(KEY, false).apply();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                sp.edit().putBoolean(KEY, true).commit();
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    @Override
    public boolean isLastAppCrash() {
        return lastCrashed;
    }
}

package com.didi.util;

import com.didi.navi.outer.navigation.NavigationLogger;

import android.util.Log;

/**
 * Navigation SDK log: lines go to logcat under the given tag.
 */
public class NavLog {
    private static final String TAG = "NavLog";

    public static void log(String tag, String msg) {
        Log.i(tag == null ? TAG : tag, String.valueOf(msg));
        NavigationLogger l = logger;
        if (l != null) {
            l.onLog(1, tag + ": " + msg);
        }
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void logCrash(Throwable e) {
        Log.e(TAG, "crash", e);
    }

    public static void logCallingStack(String msg) {
        Log.w(TAG, String.valueOf(msg), new Throwable("calling stack"));
    }

    private static volatile NavigationLogger logger;

    /** Lines logged with log(tag, msg) also go to this logger. */
    public static void setLogger(NavigationLogger navigationLogger) {
        logger = navigationLogger;
    }
}

package com.didi.mait.sdk.utils;

import android.util.Log;

/**
 * The bundle SDK's log.
 */
public class LogUtil {
    private static final String TAG = "Mait";

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }

    public static void log(String tag, String msg) {
        Log.i(TAG, tag + " " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + " " + msg, t);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + " " + msg, t);
    }
}

package com.didi.sdk.address.util;

import android.util.Log;

/**
 * Log of the address SDK.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void log(String tag, String format, Object... args) {
        logFormat(tag, format, args);
    }

    public static void logFormat(String tag, String format, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args));
    }

    public static void logWithStack(String tag, Throwable throwable, String format, Object... args) {
        String message = args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args);
        Log.d(tag, message, throwable);
    }
}

package com.didi.sdk.keyreport.tools;

import android.util.Log;

/**
 * The reporting SDK's log: messages with optional format arguments.
 */
public class LogUtils {

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void log(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void logError(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void error(String tag, Throwable e, String msg, Object... args) {
        Log.e(tag, format(msg, args), e);
    }

    public static void logException(String tag, Throwable e, String msg, Object... args) {
        Log.e(tag, format(msg, args), e);
    }
}

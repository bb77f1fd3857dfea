package com.didi.payment.base.utils;

import android.util.Log;

/**
 * Payment log: module and tag make the Android log tag.
 */
public class PayLogUtils {

    private static String tag(String module, String tag) {
        return module + "-" + tag;
    }

    public static void debug(String module, String tag, String msg) {
        Log.d(tag(module, tag), String.valueOf(msg));
    }

    public static void info(String module, String tag, String msg) {
        Log.i(tag(module, tag), String.valueOf(msg));
    }

    public static void warn(String module, String tag, String msg) {
        Log.w(tag(module, tag), String.valueOf(msg));
    }

    public static void error(String module, String tag, String msg) {
        Log.e(tag(module, tag), String.valueOf(msg));
    }

    public static void error(String module, String tag, String msg, Throwable t) {
        Log.e(tag(module, tag), String.valueOf(msg), t);
    }

    public static void exception(String module, String tag, String msg, Throwable t) {
        Log.e(tag(module, tag), String.valueOf(msg), t);
    }

    public static void logInfo(String module, String tag, String msg) {
        info(module, tag, msg);
    }
}

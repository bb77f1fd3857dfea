package com.didi.sdk.download.util;

import android.util.Log;

/**
 * Download log lines: "method: message [downloader]".
 */
public class DeBugLog {

    private static String line(String method, String message, String extra) {
        return method + ": " + message + (extra == null ? "" : " [" + extra + "]");
    }

    public static void log(String tag, String method, String message, String extra) {
        Log.d(tag, line(method, message, extra));
    }

    public static void info(String tag, String method, String message, String extra) {
        Log.i(tag, line(method, message, extra));
    }

    public static void error(String tag, String method, String message, String extra) {
        Log.e(tag, line(method, message, extra));
    }
}

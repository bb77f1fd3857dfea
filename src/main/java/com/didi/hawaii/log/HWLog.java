package com.didi.hawaii.log;

import android.util.Log;

/**
 * Hawaii SDK log. The level argument is 1 for info, 2 for warnings and 3 for errors; lines also
 * go to the callback the app set.
 */
public class HWLog {
    private static volatile HWLogCallback callback;

    public static void setLogCallback(HWLogCallback logCallback) {
        callback = logCallback;
    }

    public static void log(int level, String tag, String msg) {
        String t = tag == null ? "HWLog" : tag;
        String m = String.valueOf(msg);
        if (level >= 3) {
            Log.e(t, m);
        } else if (level == 2) {
            Log.w(t, m);
        } else {
            Log.i(t, m);
        }
        HWLogCallback cb = callback;
        if (cb != null) {
            cb.onLog(level, t, m);
        }
    }

    private static volatile int logLevel = 1;
    private static volatile boolean logConfig = true;

    /** Lowest level that the native engine logs (given to it at start). */
    public static int getLogLevel() {
        return logLevel;
    }

    /** Whether the native engine writes its log at all. */
    public static boolean getLogConfig() {
        return logConfig;
    }

    public static void logInfo(int level, String tag, String msg) {
        log(Math.max(level, 1), tag, msg);
    }

    public static void logEvent(int level, String tag, String msg) {
        log(Math.max(level, 1), tag, msg);
    }

    public static void logError(int level, String tag, String msg) {
        log(3, tag, msg);
    }

    public static void print(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    /** Binary records (route bytes) are noted by their size. */
    public static void logBinary(byte level, byte[] data) {
        log(level, "bin", "binary record, " + (data == null ? 0 : data.length) + " bytes");
    }
}

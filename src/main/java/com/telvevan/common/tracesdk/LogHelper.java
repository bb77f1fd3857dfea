package com.telvevan.common.tracesdk;

import android.util.Log;

/**
 * The trace SDK's log.
 */
public class LogHelper {
    private static final String TAG = "tracesdk";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void writeLog(String msg) {
        Log.i(TAG, msg);
    }
}

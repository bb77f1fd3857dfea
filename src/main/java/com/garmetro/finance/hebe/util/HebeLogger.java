package com.garmetro.finance.hebe.util;

import android.util.Log;

import com.garmetro.finance.hebe.HebeConstants;

/**
 * Logs while HebeConstants.ENABLE_LOG is on; logDebug always logs at debug level.
 */
public class HebeLogger {
    private static final String TAG = "Hebe";

    public static void d(String format, Object... args) {
        if (HebeConstants.ENABLE_LOG) {
            Log.d(TAG, String.format(format, args));
        }
    }

    public static void log(String format, Object... args) {
        if (HebeConstants.ENABLE_LOG) {
            Log.i(TAG, String.format(format, args));
        }
    }

    public static void logDebug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}

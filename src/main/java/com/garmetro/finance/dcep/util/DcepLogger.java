package com.garmetro.finance.dcep.util;

import android.util.Log;

import com.garmetro.finance.dcep.DcepConstants;

/**
 * The e-CNY SDK's log (only when DcepConstants.LOG_ENABLED).
 */
public class DcepLogger {
    private static final String TAG = "DcepSDK";

    public static void log(String msg) {
        if (DcepConstants.LOG_ENABLED) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(String format, Object... args) {
        if (DcepConstants.LOG_ENABLED) {
            Log.d(TAG, args == null || args.length == 0 ? format : String.format(format, args));
        }
    }
}

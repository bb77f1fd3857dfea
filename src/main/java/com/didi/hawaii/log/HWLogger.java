package com.didi.hawaii.log;

import android.util.Log;

/**
 * A log sink with four levels: unconditional lines always go out, the others by importance.
 */
public class HWLogger {
    private static final String TAG = "HWLogger";

    public void logUnconditional(String msg) {
        HWLog.log(1, TAG, msg);
    }

    public void logPrimary(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void logSecondary(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public void logTertiary(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}

package com.didi.one.login.log;

import android.util.Log;

/**
 * Trace of the login store's requests, in the log.
 */
public class TraceUtil {
    private static final String TAG = "OneLoginTrace";

    public static void trace(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

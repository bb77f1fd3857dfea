package com.didi.sdk.onehotpatch.commonstatic.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "ONEPatch";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

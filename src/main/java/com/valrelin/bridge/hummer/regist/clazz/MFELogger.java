package com.valrelin.bridge.hummer.regist.clazz;

import android.util.Log;

import java.util.Map;

/**
 * The log of the MFE Hummer pages.
 */
public class MFELogger {
    private static final String TAG = "MFEHummer";

    public static void infoEvent(String event, Map<String, ?> info) {
        Log.i(TAG, event + " " + info);
    }
}

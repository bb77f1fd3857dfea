package com.didi.unifylogin.utils;

import android.util.Log;

import com.didi.unifylogin.base.log.LogListener;

/**
 * Login SDK log; a host LogListener (from LoginInitParam) receives every line too.
 */
public class LoginLog {
    private static final String TAG = "OneLogin";
    private static LogListener logListener;

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
        if (logListener != null) {
            logListener.onLog(TAG, msg);
        }
    }

    public static void write(String msg) {
        Log.i(TAG, String.valueOf(msg));
        if (logListener != null) {
            logListener.onLog(TAG, msg);
        }
    }

    public static void print(String msg) {
        log(msg);
    }
}

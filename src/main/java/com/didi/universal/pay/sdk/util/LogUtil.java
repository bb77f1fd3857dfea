package com.didi.universal.pay.sdk.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "UniversalPay";

    public static void fi(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }
}

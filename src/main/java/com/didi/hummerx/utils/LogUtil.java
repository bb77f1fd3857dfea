package com.didi.hummerx.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d("HummerX", tag + " " + msg);
    }
}

package com.didi.map.common.utils;

import android.os.Looper;

public class SystemUtil {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

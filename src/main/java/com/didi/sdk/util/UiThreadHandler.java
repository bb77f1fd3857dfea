package com.didi.sdk.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadHandler {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean post(Runnable r) {
        return mainHandler.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return mainHandler.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        mainHandler.removeCallbacks(r);
    }
}

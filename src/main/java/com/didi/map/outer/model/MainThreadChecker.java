package com.didi.map.outer.model;

import android.os.Looper;
import android.util.Log;

/**
 * Map and navigation calls are meant for the main thread: a call from another thread is logged
 * under the caller's tag, with where it came from.
 */
public class MainThreadChecker {
    public static void checkMainThread(String tag) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.w(tag, "called off the main thread: " + Thread.currentThread().getName(), new Throwable());
        }
    }
}

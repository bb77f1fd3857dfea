package com.garmetro.finance.hebe.util;

import android.content.Context;
import android.os.SystemClock;

public class HebeClickFilter {
    private static final long INTERVAL_MS = 500;
    private static long lastClick;

    /** True for a click within 500 ms of the last one, which is then ignored. */
    public static boolean isFastClick(Context context) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < INTERVAL_MS;
        lastClick = now;
        return fast;
    }
}

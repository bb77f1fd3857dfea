package com.garmetro.finance.dcep.util;

import android.os.SystemClock;

/**
 * Drops a second tap within half a second.
 */
public class DcepClickFilter {
    private static final long INTERVAL_MS = 500;
    private static long lastClick;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < INTERVAL_MS;
        lastClick = now;
        return fast;
    }
}

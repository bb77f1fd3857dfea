package com.didichuxing.bigdata.dp.locsdk.ntp;

import android.os.SystemClock;

/**
 * Network time: the offset learned from a time server is kept against the device clock; without
 * one, the device clock is used.
 */
public class TimeServiceManager {
    private static final TimeServiceManager INSTANCE = new TimeServiceManager();

    private volatile boolean ntpAvailable;
    private volatile long ntpTimeAtSync;
    private volatile long elapsedAtSync;

    private TimeServiceManager() {
    }

    public static TimeServiceManager getInstance() {
        return INSTANCE;
    }

    /** Records a time read from a time server now. */
    public void onNtpTime(long ntpTimeMillis) {
        ntpTimeAtSync = ntpTimeMillis;
        elapsedAtSync = SystemClock.elapsedRealtime();
        ntpAvailable = true;
    }

    public boolean isNtpAvailable() {
        return ntpAvailable;
    }

    /** Network time now (device time when no server time is known). */
    public long getNtpTime() {
        return ntpAvailable ? ntpTimeAtSync + (SystemClock.elapsedRealtime() - elapsedAtSync) : System.currentTimeMillis();
    }

    public long getCurrentTimeMillis() {
        return getNtpTime();
    }
}

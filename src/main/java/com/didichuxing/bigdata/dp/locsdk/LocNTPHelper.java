package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.ntp.TimeServiceManager;

/**
 * Puts network time on locations, when network time is known.
 */
public class LocNTPHelper {

    /** Sets the OS location's time to network time less its age. */
    public static void applyNtpTime(Location location) {
        if (location == null || !TimeServiceManager.getInstance().isNtpAvailable()) {
            return;
        }
        long age = location.getElapsedRealtimeNanos() > 0
                ? SystemClock.elapsedRealtime() - location.getElapsedRealtimeNanos() / 1000000 : 0;
        if (age < 0 || age > 300000) {
            age = 0;
        }
        location.setTime(TimeServiceManager.getInstance().getNtpTime() - age);
    }

    public static void adjustDispatchLocation(DIDILocation location) {
        calibrateTime(location);
    }

    /** Sets the location's time to network time less its age. */
    public static void calibrateTime(DIDILocation location) {
        if (location == null || !TimeServiceManager.getInstance().isNtpAvailable()) {
            return;
        }
        long age = SystemClock.elapsedRealtime() - location.getElapsedRealtime();
        if (age < 0 || age > 300000) {
            age = 0;
        }
        location.setTime(TimeServiceManager.getInstance().getNtpTime() - age);
    }
}

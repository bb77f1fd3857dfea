package com.didichuxing.runtime.standin;

import android.location.Location;
import android.os.SystemClock;

import com.didi.flp.v2.JniUtils;
import com.didi.flp.v2.entity.InternalLocation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the fused-location engine behind JniUtils' native methods (libflp-native-v2): the
 * latest GPS fix is the fused position; after GPS is lost it is carried on along the last speed
 * and bearing. A fix implying more than 100 m/s from the previous one is a jump. The other natives
 * keep Robolectric's answers (nothing, false, 0, null).
 */
@Implements(JniUtils.class)
public class FlpEngineStandIn {
    private static final int SOURCE_FLP = 2;
    private static final int SOURCE_INERTIAL = 6;
    private static Location last;
    private static boolean lost;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized void updateGps(Location wgsLoc, long refTime) {
        last = new Location(wgsLoc);
        lost = false;
    }

    @Implementation
    protected static synchronized void lostGps() {
        lost = true;
    }

    @Implementation
    protected static synchronized boolean isJump4Gps(Location gps, long elapsedRealtimeNanos) {
        if (last == null) {
            return false;
        }
        double seconds = Math.max(1, (elapsedRealtimeNanos - last.getElapsedRealtimeNanos()) / 1e9);
        return last.distanceTo(gps) / seconds > 100;
    }

    @Implementation
    protected static synchronized InternalLocation getFuseLocation() {
        if (last == null) {
            return null;
        }
        InternalLocation fused = new InternalLocation(last);
        fused.setSource(SOURCE_FLP);
        if (lost) {
            double seconds = (SystemClock.elapsedRealtimeNanos() - last.getElapsedRealtimeNanos()) / 1e9;
            double meters = last.getSpeed() * Math.max(0, seconds);
            double rad = Math.toRadians(last.getBearing());
            double dLat = Math.toDegrees(meters * Math.cos(rad) / 6378137.0);
            double dLon = Math.toDegrees(meters * Math.sin(rad) / (6378137.0 * Math.cos(Math.toRadians(last.getLatitude()))));
            fused.setLatitude(last.getLatitude() + dLat);
            fused.setLongitude(last.getLongitude() + dLon);
            fused.setSource(SOURCE_INERTIAL);
        }
        return fused;
    }

    @Resetter
    public static synchronized void reset() {
        last = null;
        lost = false;
    }
}

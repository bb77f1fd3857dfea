package com.didichuxing.runtime.standin;

import android.location.Location;
import android.os.SystemClock;

import com.didi.flp.v2.JniUtils;
import com.didi.flp.v2.entity.InternalLocation;
import com.didi.vdr.entity.DidiVDRLocation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the fused-location engine behind JniUtils' native methods (libflp-native-v2): the
 * latest GPS fix is the fused position; once GPS is lost, the latest dead-reckoning (VDR) position
 * newer than it, and nothing without one. A fix implying more than 100 m/s from the previous one is
 * a jump. The other natives keep Robolectric's answers (nothing, false, 0, null).
 */
@Implements(JniUtils.class)
public class FlpEngineStandIn {
    private static final int SOURCE_FLP = 2;
    private static final int SOURCE_VDR = 4;
    private static Location last;
    private static long lastAt;
    private static boolean lost;
    private static DidiVDRLocation vdr;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized void updateGps(Location wgsLoc, long refTime) {
        last = new Location(wgsLoc);
        lastAt = SystemClock.elapsedRealtime();
        lost = false;
    }

    @Implementation
    protected static synchronized void updateVDRLocation(DidiVDRLocation vdrLoc) {
        vdr = vdrLoc;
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
            if (vdr == null || vdr.ts_elapsed_realtime <= lastAt) {
                return null;
            }
            fused.setLongitude(vdr.pos[0]);
            fused.setLatitude(vdr.pos[1]);
            fused.setSpeed(vdr.s);
            fused.setElapsedRealtime(vdr.ts_elapsed_realtime);
            fused.setSource(SOURCE_VDR);
        }
        return fused;
    }

    @Resetter
    public static synchronized void reset() {
        last = null;
        lost = false;
        vdr = null;
    }
}

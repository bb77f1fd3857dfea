package com.didichuxing.runtime.standin;

import android.os.SystemClock;

import com.didi.vdr.entity.CarAttitude;
import com.didi.vdr.entity.GPSData;
import com.didi.vdr.entity.Speed;
import com.didi.vdr.entity.VDRElevatedRoadDecRes;
import com.didi.vdr.entity.VDRPosition;
import com.didi.vdr.v2.VDRUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the dead-reckoning engine behind the v2 VDRUtils natives (libvdr-engine-v2): from
 * the latest GPS fix it carries the position on along that fix's bearing at its speed for the time
 * since. Status 1 (reckoning) once it has a fix, 0 before. Natives not here keep Robolectric's
 * answers (nothing, 0, null).
 */
@Implements(VDRUtils.class)
public class VdrEngineStandIn {
    private static final double EARTH_RADIUS = 6378137.0;
    private static GPSData last;
    private static long lastAt;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static float initDiDiVDR(String modelBin, String tcnModelBin, boolean vdr2Enabled) {
        return 2.0f;
    }

    @Implementation
    protected static void setTimeManagerType(int type) {
    }

    @Implementation
    protected static synchronized void updateGps(GPSData data) {
        last = data;
        lastAt = SystemClock.elapsedRealtime();
    }

    @Implementation
    protected static synchronized VDRPosition getPosition(int channel) {
        if (last == null) {
            return null;
        }
        double meters = Math.max(0, last.mSpeed) * (SystemClock.elapsedRealtime() - lastAt) / 1000.0;
        double rad = Math.toRadians(Math.max(0, last.mBearing));
        double lat = last.mLat + Math.toDegrees(meters * Math.cos(rad) / EARTH_RADIUS);
        double lon = last.mLon + Math.toDegrees(meters * Math.sin(rad) / (EARTH_RADIUS * Math.cos(Math.toRadians(last.mLat))));
        return new VDRPosition(lon, lat, last.mAltitude, SystemClock.elapsedRealtime(), last.mAccuracy + (float) meters * 0.05f,
                -1, 1, 0, 1);
    }

    @Implementation
    protected static synchronized CarAttitude getCarAttitude(int channel, int src) {
        float yaw = last == null ? -1 : last.mBearing;
        return new CarAttitude(yaw, 0, 0, 1, 0, 0, 0.8f, -1, -1, yaw, 0, 0, 0.8f, -1, -1, yaw, 0.8f, 1);
    }

    @Implementation
    protected static synchronized Speed getSpeed(int channel) {
        return new Speed(1, last == null ? -1 : last.mSpeed, 0.8f);
    }

    @Implementation
    protected static synchronized int getVDRStatus() {
        return last == null ? 0 : 1;
    }

    @Implementation
    protected static VDRElevatedRoadDecRes getElevatedRoadDetectionResult() {
        return new VDRElevatedRoadDecRes(0, 0, 0);
    }

    @Implementation
    protected static synchronized void releaseDiDiVDR() {
        last = null;
    }

    @Resetter
    public static synchronized void reset() {
        last = null;
    }
}

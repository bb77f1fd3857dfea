package com.didichuxing.runtime.standin;

import com.didi.vdr.entity.CarAttitude;
import com.didi.vdr.entity.EKFVdrPosition;
import com.didi.vdr.entity.GPSData;
import com.didi.vdr.entity.Speed;
import com.didi.vdr.entity.VDRElevatedRoadDecRes;
import com.didi.vdr.entity.VDRPosition;
import com.didi.vdr.v2p.VDRUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the v2p dead-reckoning engine behind the v2p VDRUtils natives (libvdr-engine-v2p):
 * it reckons as the v2 stand-in does, and its EKF position is the reckoned one. Natives not here
 * keep Robolectric's answers (nothing, 0, null).
 */
@Implements(VDRUtils.class)
public class VdrV2pEngineStandIn {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void updateGps(GPSData data) {
        VdrEngineStandIn.updateGps(data);
    }

    @Implementation
    protected static VDRPosition getPosition(int channel) {
        return VdrEngineStandIn.getPosition(channel);
    }

    @Implementation
    protected static CarAttitude getCarAttitude(int channel, int src) {
        return VdrEngineStandIn.getCarAttitude(channel, src);
    }

    @Implementation
    protected static Speed getSpeed(int channel) {
        return VdrEngineStandIn.getSpeed(channel);
    }

    @Implementation
    protected static int getVDRStatus() {
        return VdrEngineStandIn.getVDRStatus();
    }

    @Implementation
    protected static VDRElevatedRoadDecRes getElevatedRoadDetectionResult() {
        return VdrEngineStandIn.getElevatedRoadDetectionResult();
    }

    @Implementation
    protected static EKFVdrPosition getEKFPostion() {
        VDRPosition p = getPosition(2);
        return p == null ? null : new EKFVdrPosition(p.mLon, p.mLat, p.mHorizontalAccuracy);
    }
}

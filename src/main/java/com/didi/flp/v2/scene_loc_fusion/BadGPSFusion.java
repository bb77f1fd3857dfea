package com.didi.flp.v2.scene_loc_fusion;

import android.location.Location;
import android.os.Handler;

import com.didi.flp.NoFusionListener;
import com.didi.flp.data_structure.GPSInternalWrapper;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.utils.CoordinateUtils;
import com.didi.vdr.entity.DidiVDRLocation;

/**
 * Fusion for poor GPS: the latest fix is pulled towards a recent network location, weighted by
 * their accuracies; a fix far off the network location stops fusion for it.
 */
public class BadGPSFusion {
    private static final long NET_MAX_AGE_MS = 30000L;
    private static final float BAD_ACCURACY = 50f;
    private static final double NO_FUSION_DISTANCE = 1000;

    private static final BadGPSFusion INSTANCE = new BadGPSFusion();

    private NoFusionListener noFusionListener;
    private Handler handler;
    private GPSInternalWrapper lastGps;
    private NetLocation lastNet;
    private long lastNetTime;

    public static BadGPSFusion getInstance() {
        return INSTANCE;
    }

    public void setNoFusionListener(NoFusionListener listener) {
        noFusionListener = listener;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public synchronized void updateGps(Location location, DidiVDRLocation vdrLocation, long now) {
        GPSInternalWrapper gps = new GPSInternalWrapper(location, vdrLocation, now);
        gps.fusion_lon_ = gps.lon;
        gps.fusion_lat_ = gps.lat;
        NetLocation net = lastNet;
        if (net != null && now - lastNetTime <= NET_MAX_AGE_MS && gps.accuracy > BAD_ACCURACY) {
            double d = CoordinateUtils.distance(gps.lon, gps.lat, net.getLon(), net.getLat());
            if (d > NO_FUSION_DISTANCE) {
                final NoFusionListener l = noFusionListener;
                if (l != null) {
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                l.onNoFusion();
                            }
                        });
                    } else {
                        l.onNoFusion();
                    }
                }
            } else {
                double wGps = 1.0 / Math.max(1f, gps.accuracy);
                double wNet = 1.0 / Math.max(1f, net.getAccuracy());
                gps.fusion_lon_ = (gps.lon * wGps + net.getLon() * wNet) / (wGps + wNet);
                gps.fusion_lat_ = (gps.lat * wGps + net.getLat() * wNet) / (wGps + wNet);
                gps.fused_ = true;
            }
        }
        lastGps = gps;
    }

    public synchronized void updateNetLocation(NetLocation netLocation) {
        lastNet = netLocation;
        lastNetTime = System.currentTimeMillis();
    }

    public synchronized GPSInternalWrapper getFuseLocation() {
        return lastGps;
    }

    public synchronized void clearHistory() {
        lastGps = null;
        lastNet = null;
    }

    public synchronized void reset() {
        clearHistory();
    }
}

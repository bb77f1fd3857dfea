package com.didi.flp;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;

import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;

import java.util.Map;

/**
 * The fused location provider: GPS, Bluetooth, network and dead-reckoning positions in, fused
 * positions out to one listener.
 */
public abstract class FusionLocationProvider {
    private static volatile FusionLocationProvider instance;

    public static FusionLocationProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (FusionLocationProvider.class) {
                if (instance == null) {
                    instance = new com.didi.flp.v2.FusionLocationProvider(context);
                }
            }
        }
        return instance;
    }

    public abstract void destroy();

    public abstract VDRLinkInfo getVdrLinkInfo();

    public abstract void onDriverStateChanged(int state, String tripId, String orderId);

    public abstract void setLocationListener(FLPLocationListener listener);

    public abstract void setBamaiLogInterface(IBamaiLogInterface logInterface);

    public abstract void updateVdrLinkInfo(VDRLinkInfo info);

    public abstract void setNlpModel(FLPNlpManager.INLPModel nlpModel);

    public abstract void setClientTag(String clientTag);

    public abstract void setElevatedRoadType(int type);

    public abstract void setTunnelFlag(int flag);

    public abstract void updateTunnelGeoPoints(GeoPoint[] geoPoints);

    public abstract void updateInertialConfig(boolean turnOn, Map<String, String> configMap);

    public abstract void start();

    public abstract void stop();

    public abstract void updateBtLocation(Location location);

    public abstract void updateGpsLocation(Location location);

    public abstract void onGpsStatusChanged(GpsStatus gpsStatus);

    public abstract void updateVdrEvent(long timestamp, String value);
}

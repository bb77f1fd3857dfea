package com.didi.vdr;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;

import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.FLPPosition;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;

import java.util.Map;

/**
 * Dead reckoning: sensors and GPS/fused positions in, a dead-reckoned position out.
 */
public abstract class DidiVDRLocationProvider {
    private static volatile DidiVDRLocationProvider instance;

    protected String sessionId = "";
    protected int mode;
    protected int intervalSecs;

    /** option 0 and 1 select the v2 and v2p engines. It runs for this device's model. */
    public static DidiVDRLocationProvider getInstance(Context context, Handler handler, int option) {
        if (instance == null) {
            synchronized (DidiVDRLocationProvider.class) {
                if (instance == null) {
                    instance = option == 1 ? new com.didi.vdr.v2p.DidiVDRLocationProvider(context, handler)
                            : new com.didi.vdr.v2.DidiVDRLocationProvider(context, handler);
                    instance.setPhoneType(Build.MODEL);
                }
            }
        }
        return instance;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setInterval(int secs) {
        this.intervalSecs = secs;
    }

    public abstract void setMMPoints(GeoPoint[] points);

    public abstract void setLinkInfo(VDRLinkInfo linkInfo);

    public abstract void setLogInterface(VDRLogInterface logInterface);

    public abstract void setLocationListener(VDRLocationListener locationListener);

    public abstract void start();

    public abstract void release();

    public abstract boolean isRunning();

    public abstract void setPhoneType(String type);

    public abstract void updateFLP(FLPPosition position);

    public abstract void setSlopeStatus(int status);

    public abstract void setTunnelStatus(int status);

    public abstract void setFilterInfo(boolean filter, Map<String, String> info);

    public abstract DidiVDRLocation getVdrLocation();

    public abstract void updateGps(Location location);
}

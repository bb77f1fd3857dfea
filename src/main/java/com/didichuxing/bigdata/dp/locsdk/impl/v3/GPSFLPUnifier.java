package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.utils.CoordinateUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.GpsManager;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One stream of device positions: the fused provider's (FLPManager) when the fused provider is
 * on, else the GPS fixes. Runs while it has listeners.
 */
public class GPSFLPUnifier {
    private static final GPSFLPUnifier INSTANCE = new GPSFLPUnifier();

    private final CopyOnWriteArraySet<LocationUpdateInternalListener> listeners = new CopyOnWriteArraySet<>();
    private Context context;
    private boolean useFlp;
    private boolean flpRunning;

    private final FLPManager.FLPListener flpListener = new FLPManager.FLPListener() {
        @Override
        public void onLocation(FLPLocation location) {
            notifyListeners(toDIDILocation(location));
        }

        @Override
        public void onStatus(int status) {
        }
    };

    private final GpsManager.GPSListener gpsListener = new GpsManager.GPSListener() {
        @Override
        public void onLocationChanged(Location location) {
            notifyListeners(DIDILocation.fromLocation(location, ETraceSource.gps, Utils.getCoordinateType()));
        }
    };

    public static GPSFLPUnifier getInstance() {
        return INSTANCE;
    }

    /** Takes effect at the next start (first listener). */
    public synchronized void init(Context context, boolean useFlp) {
        this.context = context;
        this.useFlp = useFlp;
    }

    public synchronized void addListener(LocationUpdateInternalListener listener) {
        if (listeners.isEmpty() && context != null) {
            flpRunning = useFlp;
            if (flpRunning) {
                FLPManager.getInstance().setContext(context);
                FLPManager.getInstance().addListener(flpListener);
            } else {
                GpsManager.getInstance().addListener(context, gpsListener);
            }
        }
        listeners.add(listener);
    }

    public synchronized void removeListener(LocationUpdateInternalListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty() && context != null) {
            if (flpRunning) {
                FLPManager.getInstance().removeListener(flpListener);
            } else {
                GpsManager.getInstance().removeListener(context, gpsListener);
            }
        }
    }

    private void notifyListeners(DIDILocation location) {
        if (location == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (LocationUpdateInternalListener l : listeners) {
            l.onLocationChanged(location, now);
        }
    }

    /** A fused fix as a location of source flp, in the SDK's coordinate type. */
    private static DIDILocation toDIDILocation(FLPLocation flp) {
        double lon = flp.getLongitude();
        double lat = flp.getLatitude();
        if (flp.getCoordinateType() == FLPLocation.COORDINATE_TYPE_GCJ02) {
            double[] wgs = CoordinateUtils.convertCoordinate(lon, lat);
            lon = wgs[0];
            lat = wgs[1];
        }
        Location l = new Location(flp.getProvider());
        l.setLongitude(lon);
        l.setLatitude(lat);
        l.setAltitude(flp.getAltitude());
        l.setAccuracy(flp.getAccuracy());
        l.setBearing(flp.getBearing());
        l.setSpeed(flp.getSpeed());
        l.setTime(flp.getTimestamp());
        l.setElapsedRealtimeNanos(flp.getElapsedRealtime() * 1000000L);
        return DIDILocation.fromLocation(l, ETraceSource.flp, Utils.getCoordinateType());
    }
}

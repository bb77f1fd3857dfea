package com.didi.loc.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.loc.business.locatepoi.LocatePoiListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Location for map business code: one location session shared by the registered listeners, the
 * last location, and the stations recommended at it.
 */
public class LocationHelper {

    /** Location events. */
    public interface LocationListener {
        default void onLocationChanged(DIDILocation location) {
        }

        default void onLocationError(int errNo, ErrInfo errInfo) {
        }

        default void onLocationStart() {
        }

        default void onStatusUpdate(String name, int status, String desc) {
        }
    }

    private static volatile LocationHelper instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();
    private final List<LocatePoiListener> poiListeners = new CopyOnWriteArrayList<>();
    private volatile DIDILocation lastLocation;
    private volatile ReverseStationsInfo reverseStationsInfo;
    private boolean started;

    private final DIDILocationListener sdkListener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            lastLocation = location;
            for (LocationListener l : listeners) {
                l.onLocationChanged(location);
            }
        }

        @Override
        public void onLocationError(int errNo, ErrInfo errInfo) {
            for (LocationListener l : listeners) {
                l.onLocationError(errNo, errInfo);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            for (LocationListener l : listeners) {
                l.onStatusUpdate(name, status, desc);
            }
        }
    };

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    public synchronized void registerListener(final LocationListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationStart();
            }
        });
        if (!started) {
            DIDILocationUpdateOption option = new DIDILocationUpdateOption();
            option.setModuleKey("LocationHelper");
            DIDILocationManager.getInstance(context).startLocate(sdkListener, option);
            started = true;
        }
    }

    public synchronized void unregisterListener(LocationListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && started) {
            DIDILocationManager.getInstance(context).removeListener(sdkListener);
            started = false;
        }
    }

    public void addLocationListener(LocationListener listener) {
        registerListener(listener);
    }

    public void removeLocationListener(LocationListener listener) {
        unregisterListener(listener);
    }

    /** The last location of this session, else the SDK's last one. */
    public DIDILocation getLastLocation() {
        DIDILocation l = lastLocation;
        return l != null ? l : DIDILocationManager.getInstance(context).getLastLocation();
    }

    public DIDILocation getLastKnownLocation() {
        return getLastLocation();
    }

    public void addLocatePoiListener(LocatePoiListener listener) {
        if (listener != null && !poiListeners.contains(listener)) {
            poiListeners.add(listener);
            ReverseStationsInfo info = reverseStationsInfo;
            if (info != null) {
                listener.onLocateSuccess(info);
            }
        }
    }

    public void removeLocatePoiListener(LocatePoiListener listener) {
        poiListeners.remove(listener);
    }

    /** The stations recommended at the last location, once a station answer came. */
    public ReverseStationsInfo getReverseStationsInfo() {
        return reverseStationsInfo;
    }

    /** A station answer for the current location. */
    public void onReverseStations(ReverseStationsInfo info) {
        reverseStationsInfo = info;
        for (LocatePoiListener l : poiListeners) {
            l.onLocateSuccess(info);
        }
    }

    public void onReverseStationsFailed(int errcode) {
        for (LocatePoiListener l : poiListeners) {
            l.onLocateFailed(errcode);
        }
    }
}

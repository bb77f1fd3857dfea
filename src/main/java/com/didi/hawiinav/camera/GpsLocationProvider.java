/*
 * Converts navigation GPS descriptors into LocationResult objects for one location observer, and
 * forwards GPS status events from GPS or VDR providers to one status listener. Positions come in
 * through onLocationChanged, which drops near-repeats, publishes the point to NavigationState and
 * NavigationGlobal, and then notifies the observer. getLatestLocation and getHeading read back the
 * last stored descriptor. That descriptor is a static field shared by every instance, and adding
 * or removing an observer clears it.
 */
package com.didi.hawiinav.camera;

import com.didi.hawiinav.outer.navigation.NavigationState;
import com.didi.map.location.LocationResult;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.util.NavLog;

public class GpsLocationProvider implements LocationSource2 {
    private GpsStatusListener gpsStatusListener;
    private LocationResultListener locationObserver;
    /**
     * Shared by all instances. getLatestLocation and onLocationChanged write it, observer add and
     * remove clear it, and it is read to fill in a near-zero accuracy and to filter repeats.
     */
    private static NavigationGpsDescriptor lastDescriptor;
    private OnLastLocationGetter lastLocationGetter = null;

    /**
     * Returns null for a null descriptor or one without a GPS or VDR provider, so callers must
     * accept null even when the input is non-null.
     */
    private static LocationResult toLocationResult(NavigationGpsDescriptor gps) {
        if (gps == null || !gps.hasGpsOrVdrProvider()) {
            return null;
        }
        LocationResult result = new LocationResult();
        result.errorCode = 2;
        result.latitude = gps.getLatitude();
        result.longitude = gps.getLongitude();
        result.altitude = gps.getAltitude();
        // Fields are copied exactly as listed, so readers see, for example, radius holding
        // getBearing(), which is the value getHeading returns.
        result.accuracy = gps.getSpeed();
        result.speed = gps.getSpeed();
        result.bearing = gps.getAccuracy();
        result.radius = gps.getBearing();
        result.timestamp = gps.getTime();
        result.bearingAccuracy = gps.getPlanSpeed();
        result.speedAccuracy = gps.getOffset();
        result.floor = gps.getFlag();
        // Keep the previous value when the new one is practically zero
        if (lastDescriptor != null && Math.abs(gps.getAccuracy()) < 1.0E-5d) {
            result.bearing = lastDescriptor.getAccuracy();
        }
        // Results whose source is exactly "flp-vdr" get buildingId 1. getSource() must not return
        // null here, or equals throws.
        if (gps.getSource().equals("flp-vdr")) {
            result.buildingId = 1;
        }
        return result;
    }

    @Override
    public LocationResult getLatestLocation() {
        NavigationGpsDescriptor gps;
        // A non-null descriptor from the getter wins and replaces the shared cache. Otherwise the
        // cached descriptor is converted, so the result may be stale.
        if (this.lastLocationGetter != null && (gps = this.lastLocationGetter.getLastLocation()) != null) {
            lastDescriptor = gps;
        }
        if (lastDescriptor != null) {
            return toLocationResult(lastDescriptor);
        }
        return null;
    }

    public void setLastLocationGetter(OnLastLocationGetter lastLocationGetter) {
        this.lastLocationGetter = lastLocationGetter;
    }

    @Override
    public void addLocationObserver(LocationResultListener observer) {
        // With the cache cleared, the next position is never dropped as a repeat and no old
        // accuracy is carried over.
        lastDescriptor = null;
        this.locationObserver = observer;
    }

    @Override
    public void removeLocationObserver(LocationResultListener observer) {
        this.locationObserver = null;
        lastDescriptor = null;
    }

    public void onLocationChanged(NavigationGpsDescriptor location, int m, String extras) {
        // Only mode 0 updates from a GPS or VDR provider are handled; everything else is ignored
        // without logging.
        if (m == 0 && location != null && location.hasGpsOrVdrProvider()) {
            // Skip an unchanged position reported within 700 ms of the previous one
            if (lastDescriptor != null && location.time > 0 && location.time - lastDescriptor.time < 700 && lastDescriptor.isSamePosition(location)) {
                NavLog.log("onLocationChanged return.");
                return;
            }
            // Example of the filter above: a previous time of 1000 and a new time of 1500 at the
            // same position is dropped (500 < 700), while a new time of 1800 passes. A time of 0
            // or less is never dropped.
            NavigationState.setGpsDescriptor(location);
            NavigationGlobal.addGpsPoint(location);
            LocationResult loc2 = toLocationResult(location);
            // The cache is updated even when no observer is attached, so getLatestLocation still
            // reflects this point.
            lastDescriptor = location;
            if (this.locationObserver != null && loc2 != null) {
                this.locationObserver.onLocationResult(loc2);
            } else {
                NavLog.log("mLocationObserver == null && loc == null");
            }
        }
    }

    @Override
    public void addGpsStatusObserver(GpsStatusListener observer) {
        this.gpsStatusListener = observer;
    }

    @Override
    public void removeGpsStatusObserver(GpsStatusListener observer) {
        this.gpsStatusListener = null;
    }

    public void onGpsStatusEvent(String provider, int status, String extras) {
        // Events from any other provider are ignored.
        if (!NavigationGpsDescriptor.isGpsOrVdrName(provider)) {
            return;
        }
        // Only statuses 0, 1, 3 and 4 are forwarded, each unchanged. Other values, or a missing
        // listener, do nothing.
        if (status == 1) {
            if (this.gpsStatusListener == null) {
                return;
            }
            this.gpsStatusListener.onGpsStatusChanged(1);
        } else if (status == 0) {
            if (this.gpsStatusListener != null) {
                this.gpsStatusListener.onGpsStatusChanged(0);
            }
        } else if (status == 3) {
            if (this.gpsStatusListener == null) {
                return;
            }
            this.gpsStatusListener.onGpsStatusChanged(3);
        } else if (status == 4) {
            if (this.gpsStatusListener == null) {
                return;
            }
            this.gpsStatusListener.onGpsStatusChanged(4);
        }
    }

    @Override
    public double getHeading() {
        LocationResult result = getLatestLocation();
        if (result == null) {
            return 0.0d;
        }
        // Returns the radius field, which toLocationResult fills from the descriptor's
        // getBearing(); returns 0.0 when no location is available.
        return result.radius;
    }
}

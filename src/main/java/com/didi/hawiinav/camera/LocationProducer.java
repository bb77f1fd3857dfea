/*
 * Filters the location and GPS-status events of one LocationSource2 and forwards them to a single
 * NavLocationListener. setListener subscribes to the source. stop unsubscribes and sets exited,
 * after which incoming events are dropped; those two methods are synchronized, but the callbacks
 * are not. Accepted fixes go into lastLocation, and status events are reduced to an availability
 * flag and a two-value status so the listener hears only changes. getLocation returns the source's
 * latest fix or, if there is none, a fix built from the route's start.
 */
package com.didi.hawiinav.camera;

import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.LocationResult;
import com.didi.util.NavLog;

public class LocationProducer implements GpsStatusListener, LocationResultListener {
    public static boolean debugEnabled;

    private boolean mGpsStatusInited = false;
    private boolean mHasGpsLocSuc = false;
    /**
     * Previous availability and reduced status; each event after the first is compared against
     * these.
     */
    private boolean mGpsAvailable = true;
    private int mGpsStatus = 2;
    /**
     * Limits onFirstUnvalidEvent to one call per producer, and only before any fix has been
     * accepted.
     */
    private boolean mIsFirstUnvalidEventReported = false;
    private NavLocationListener listener;
    private LocationResult lastLocation;
    private LocationSource2 locationSource;
    private int producerId;
    private boolean validateLocation;
    private boolean exited = false;
    /**
     * Last seen location.source; it starts at 0, so a first fix with source 0 raises no
     * onLocationStateChanged.
     */
    private int lastStateValue = 0;


    private boolean isValidLocation(LocationResult locationResult) {
        // errorCode 0 and accuracy under 300 are required, with or without validateLocation.
        return locationResult.errorCode == 0
                && locationResult.accuracy < 300;

    }

    public LocationProducer(int producerId, LocationSource2 source, boolean validateLoc) {
        this.producerId = producerId;
        this.validateLocation = validateLoc;
        this.locationSource = source;

    }

    // Builds a location from the route's first point, heading towards the next distinct point.
    @Nullable
    private LocationResult buildLocationFromRoute(RouteData route) {

        // An empty route or a null first point gives no fallback fix.
        GeoPoint firstPt = route.points.size() > 0 ? route.points.get(0) : null;
        if (firstPt == null)
            return null;

        LocationResult result = new LocationResult();
        result.latitude = firstPt.getLatitudeE6() / 1e6;
        result.longitude = firstPt.getLongitudeE6() / 1e6;

        // Points equal to the first are skipped, so the bearing comes from a segment of nonzero
        // length.
        GeoPoint firstDiff = null;
        if (route.points.size() >= 2) {
            for (int i = 1; i < route.points.size(); i++) {
                GeoPoint pt = route.points.get(i);
                if (pt != null) {
                    if (firstPt.getLatitudeE6() != pt.getLatitudeE6() || firstPt.getLongitudeE6() != pt.getLongitudeE6()) {
                        firstDiff = pt;
                        break;
                    }
                }
            }
        }

        float bearing = 0;
        if (firstDiff != null) {
            bearing = TransformUtil.calculateBearing(firstPt, firstDiff);
        }

        // A bearing of 0, including the case where every point equals the first, is stored as 360,
        // so 0 never reaches the result.
        if (bearing == 0)
            bearing = 360.0f;
        result.bearing = bearing;

        // The radius field carries the source's heading, or 0 when there is no source.
        result.radius = locationSource == null ? 0 : locationSource.getHeading();
        return result;
    }

    @Override
    public void onLocationResult(LocationResult location) {

        if (exited || location == null) {
            NavLog.log("mExit || location == null");
            return;
        }

        // A change of source is reported before the fix is checked, even for a fix that is then
        // rejected.
        if (lastStateValue != location.source) {
            lastStateValue = location.source;
            if (listener != null) {
                listener.onLocationStateChanged(location.source);
            }
        }

        // Error code 2 is accepted regardless of accuracy; any other fix needs error code 0 and
        // accuracy under 300.
        if (location.errorCode == 2 || isValidLocation(location)) {
            mHasGpsLocSuc = true;
            if (lastLocation == null) {
                lastLocation = new LocationResult();
            }
            // lastLocation is created once and reused; each accepted fix is written into it
            // through copyFrom.
            lastLocation.copyFrom(location);

            if (listener != null) {
                listener.onLocationUpdate(location);
            } else {
                NavLog.log("mObserver == null");
            }

        } else if (!mHasGpsLocSuc && !mIsFirstUnvalidEventReported) {
            // Reached by a rejected fix before any accepted one; the flag set below means later
            // rejections stay silent.
            NavLog.log("!mHasGpsLocSuc && !mIsFirstUnvalidEventReported");
            if (listener != null) {
                listener.onFirstUnvalidEvent();
            }

            mIsFirstUnvalidEventReported = true;
        }

    }

    public synchronized void setListener(NavLocationListener listener) {
        this.listener = listener;

        // Clearing exited lets a stopped producer be started again with a new listener.
        exited = false;
        if (locationSource != null) {
            locationSource.addGpsStatusObserver(this);
            locationSource.addLocationObserver(this);
        }
    }

    public LocationSource2 getSource() {
        return this.locationSource;
    }

    public LocationResult getLastLocation() {
        return lastLocation;
    }

    public int getId() {
        return producerId;
    }

    public LocationResult getLocation(RouteData route) {
        // A route with fewer than two points gives null, even when the source has a fix.
        if (route == null || route.points.size() < 2)
            return null;

        LocationResult l = locationSource.getLatestLocation();
        if (l != null) {
            HWLog.print(1,"LocProducer", "getLatestLocation=" + l);
            return l;
        }

        // The route's start is used only when the source has no latest fix.
        l = buildLocationFromRoute(route);
        HWLog.print(1,"LocProducer", "getFirstPoint=" + l);
        return l;
    }

    public synchronized void stop() {
        exited = true;
        listener = null;

        if (locationSource != null) {
            locationSource.removeGpsStatusObserver(this);
            locationSource.removeLocationObserver(this);
        }
    }

    @Override
    public void onGpsStatusChanged(int status) {

        if (exited)
            return;

        // Status 0 means unavailable; statuses 0 and 4 reduce to 1 and every other status to 2, so
        // 4 gives available with status 1 and 3 gives available with status 2.
        boolean gpsAvailable = status != 0;
        int gpsStatus = status != 0 && status != 4 ? 2 : 1;

        // After the first event only changes are reported, and when availability changes, that
        // alone is reported even if the status changed too.
        if (mGpsStatusInited) {

            if (mGpsAvailable != gpsAvailable || mGpsStatus != gpsStatus) {

                if (mGpsAvailable == gpsAvailable) {
                    // status change
                    if (mGpsStatus != gpsStatus && listener != null) {
                        listener.onGpsStatusChanged(gpsStatus);
                    }

                } else {
                    // availability change
                    if (listener != null) {
                        listener.onGpsAvailabilityChanged(gpsAvailable);
                    }
                }
            }

        } else {
            // The first event reports, when a listener is set, a status if GPS is available and
            // unavailability otherwise.
            mGpsStatusInited = true;
            if (gpsAvailable) {
                if (listener != null) {
                    listener.onGpsStatusChanged(gpsStatus);
                }

            } else {
                if (listener != null) {
                    listener.onGpsAvailabilityChanged(gpsAvailable);
                }
            }
        }

        // The state is stored even when nothing was reported, so the next event is compared with
        // this one.
        mGpsAvailable = gpsAvailable;
        mGpsStatus = gpsStatus;
    }
}

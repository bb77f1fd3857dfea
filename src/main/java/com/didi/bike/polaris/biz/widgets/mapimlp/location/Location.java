/*
 * Shows the user's position on a map by tying the shared LocationPerformer singleton to a
 * MyLocationMarker. startLocation registers an internal listener, starts continuous locating and
 * subscribes to compass updates, which rotate the marker. Each fix passes through updateLocation,
 * which moves the marker. On the first fix only, it also centers the camera and reverse-geocodes
 * the point to cache city and address values. setFollowEnabled and app state changes call
 * startLocation and stopLocation, and the isListening flag makes repeated calls harmless.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.location;

import android.content.Context;
import android.view.View;

import com.didi.bike.ammox.AmmoxServiceManager;
import com.didi.bike.ammox.MapServiceImpl;
import com.didi.bike.ammox.biz.experiment.ExperimentService;
import com.didi.bike.ammox.tech.storage.StorageService;
import com.didi.bike.polaris.biz.widgets.map.ILocation;
import com.didi.bike.polaris.biz.widgets.map.base.RideLatLng;
import com.didi.bike.polaris.biz.widgets.mapimlp.departure.DepartureLocationStore;
import com.didi.bike.polaris.biz.widgets.mapimlp.departure.DepartureParam;
import com.didi.bike.polaris.biz.widgets.mapimlp.location.element.MyLocationMarker;
import com.didi.bike.polaris.biz.widgets.mapimlp.poisearch.ReverseResult;
import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.sensor.OrientationListener;
import com.didi.common.sensor.OrientationManager;
import com.didi.sdk.store.FetchCallback;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.util.ArrayList;

/**
 * Description: 地图sdk定位默认实现，采用滴滴定位方案
 */
public class Location implements ILocation, OrientationListener, MapServiceImpl.AppStateListener {

    private static final String TAG = "Location";

    private MyLocationMarker locationMarker;
    private Context appContext;
    private Map map;
    /**
     * Written by setFollowEnabled and read in updateLocation from the location callback, so it is
     * volatile.
     */
    private volatile boolean isFollowing = false;

    /**
     * Cleared on the first non-null fix, so the camera move and the reverse geocode happen once
     * per instance.
     */
    private boolean isFirstLocation = true;

    private View[] infoViews;
    /**
     * The last non-null fix this instance received, separate from the performer's cached fix that
     * the static getLastLocation returns.
     */
    private DIDILocation lastLocation = null;

    public Location(Context context, Map map) {
        this.map = map;
        // The application context is kept for the later performer, orientation and departure-store
        // calls.
        this.appContext = context.getApplicationContext();
        initLocationMarker(context, map);
    }

    /**
     * The location argument must be non-null, since it is dereferenced without a check.
     */
    public static void onLocationChanged(final Location location, DIDILocation didiLocation) {
        location.updateLocation(didiLocation);
    }

    /**
     * Reads the location SDK's own last fix, not the performer's cached one. It returns null when
     * the SDK has no fix yet.
     */
    public static RideLatLng getCurrentRideLatLng(Context context) {
        DIDILocation didiLocation = LocationPerformer.getInstance().getCurrentLocation(context);
        if (didiLocation == null) {
            return null;
        }
        return new RideLatLng(didiLocation.getLatitude(), didiLocation.getLongitude());
    }

    /**
     * Returns the fix the performer last received through its SDK listener, which is null until
     * the first callback.
     */
    public static DIDILocation getLastLocation() {
        return LocationPerformer.getInstance().getLastLocation();
    }

    /**
     * Prevents startLocation from registering the listener twice and stopLocation from
     * unregistering it twice.
     */
    private boolean isListening = false;

    /**
     * Added to the performer in startLocation and removed in stopLocation, unless the experiment
     * check there returns early.
     */
    private ILocationChangedListener locationListener = new ILocationChangedListener() {
        @Override
        public void onLocationChanged(DIDILocation didiLocation) {
            LogHelper.logDebug(TAG, "location changed : " + didiLocation );
            Location.onLocationChanged(Location.this, didiLocation);
        }

    };

    private void updateLocation(DIDILocation didiLocation) {
        // While following, the marker is made visible on every callback, even one with a null fix.
        if (isFollowing) {
            locationMarker.setVisible(true);
        }
        if (didiLocation == null) {
            return;
        }
        lastLocation = didiLocation;
        // 定位成功之后刷新marker
        LatLng latLng = new LatLng(didiLocation.getLatitude(), didiLocation.getLongitude());
        if (isFirstLocation) {
            isFirstLocation = false;
            if (map != null) {
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            }

            DepartureParam departureParam = new DepartureParam();
            departureParam.context = appContext;
            // The reverse-geocode result is written to storage asynchronously. A failure is
            // ignored, and the cached keys then keep their previous values.
            DepartureLocationStore.getInstance().fetchReverseLocation(departureParam, latLng, null, new FetchCallback<ReverseResult>() {
                @Override
                public void onSuccess(ReverseResult reverseResult) {
                    if (reverseResult == null || reverseResult.getAddress() == null) {
                        return;
                    }

                    StorageService cacheService = AmmoxServiceManager.getInstance().getService(StorageService.class);
                    cacheService.putInt("key_city_id", reverseResult.getAddress().i());
                    cacheService.putString("key_city_name", reverseResult.getAddress().j());
                    cacheService.putString("key_addr_name", reverseResult.getAddress().q());

                }

                @Override
                public void onFail(int i) {

                }
            });
        }
        // The position and the accuracy circle are both updated from the same point for every
        // non-null fix, not only the first.
        if (locationMarker != null) {
            locationMarker.setPosition(latLng);
            locationMarker.updateAccuracy(latLng, didiLocation.getAccuracy());
        }
    }

    @Override
    public void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener) {
        // No null check is needed here, because the constructor always creates the marker.
        locationMarker.setInfoWindowClickListener(listener);
    }

    @Override
    public void setCompassRotation(float x, float y, float z) {
        if (locationMarker != null) {
            // Only the first axis value becomes the marker rotation; y and z are ignored.
            locationMarker.setRotation(x);
        }
    }

    @Override
    public void addLocationListener(ILocationChangedListener listener) {
        // These pass straight through to the performer. External listeners therefore receive every
        // fix the performer dispatches, whatever this instance's follow state.
        LocationPerformer.getInstance().addListener(listener);
    }

    @Override
    public void removeLocationListener(ILocationChangedListener listener) {
        LocationPerformer.getInstance().removeListener(listener);
    }


    @Override
    public void locateOnce() {
        // One-shot request that does not set isListening. This instance's marker moves only if
        // locationListener is already registered.
        requestLocation();
    }

    @Override
    public void clearLocationMarker() {
        if (locationMarker != null) {
            // The field stays non-null after removal, so later calls still reach the removed
            // marker.
            locationMarker.removeSelf();
        }
    }

    @Override
    public void setFollowEnabled(boolean follow) {
        this.isFollowing = follow;
        // Visibility is applied before starting or stopping, so turning follow off hides the
        // marker at once.
        locationMarker.setVisible(follow);
        if (follow) {
            startLocation();
        } else {
            stopLocation();
        }
    }

    @Override
    public ArrayList<Marker> getLocationMarkers() {
        if (locationMarker == null) {
            return null;
        }
        return locationMarker.getMarkers();
    }

    /**
     * 初始化我的位置的图标
     *
     * @param map
     */
    public void initLocationMarker(Context context, Map map) {
        // Called from the constructor. Calling it again replaces the field with a new marker.
        locationMarker = new MyLocationMarker(context, map);
    }

    public boolean isLocationAvailable() {
        return LocationPerformer.getInstance().isAvailable();
    }

    public void startLocation() {
        LogHelper.logDebug(TAG, "start is called" + isListening);
        // The listener is added before locating starts, so the first fix is not missed.
        if (!isListening) {
            isListening = true;
            LocationPerformer.getInstance().addListener(locationListener);
            LocationPerformer.getInstance().startLocating(appContext, false);
            OrientationManager instance = OrientationManager.getInstance(appContext);
            // Registers this object for compass readings, which arrive through setCompassRotation.
            instance.addOrientationListener(this);
        }
    }

    public void requestLocation() {
        LocationPerformer.getInstance().startLocating(appContext, true);
    }

    @Override
    public void onStateChanged(int i) {
        // The value 1 starts locating and every other value stops it.
        if (i == 1) {
            startLocation();
        } else {
            stopLocation();
        }
    }

    public void stopLocation() {
        LogHelper.logDebug(TAG, "stop is called" + isListening);
        if (isListening) {
            isListening = false;
            OrientationManager instance = OrientationManager.getInstance(appContext);
            instance.removeOrientationListener(this);
            // When the experiment named here is active, only the compass listener is removed.
            // Locating keeps running and locationListener stays registered, so the marker keeps
            // moving. Because isListening is already false, a later startLocation adds
            // locationListener to the performer's list again.
            if (AmmoxServiceManager.getInstance().getService(ExperimentService.class).hasExperiment("hm_use_security_check")) {
                return;
            } else {
                LocationPerformer.getInstance().stopLocating(appContext);
                LocationPerformer.getInstance().removeListener(locationListener);
            }
        }
    }
}

/*
 * Shows the device position as a marker plus an accuracy circle, fed by an externally supplied
 * LocationSource. enableMyLocation needs a source and activates it with a listener that is built
 * once. Each fix is copied into myLocation, drawn, and then passed to the optional change
 * listener. disableMyLocation removes the visuals and detaches the source, release removes only
 * the visuals, and destroy disables and then drops the marker and circle controls.
 */
package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.LocationSource;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

public class LocationManager implements ILocationDelegate {

    private MarkerControl markerControl = null;
    private CircleControl circleControl = null;
    private LocationSource.OnLocationChangedListener locationChangedListener = null;
    private LocationSource locationSource = null;
    private boolean enabled = false;
    private Marker locationMarker = null;
    private Circle accuracyCircle = null;
    private DidiMap.OnMyLocationChangeListener myLocationChangeListener = null;
    /**
     * Fill is ARGB with alpha 0x66, roughly 40% opaque (102/255).
     */
    private int fillColor = Color.argb(0x66, 0x00, 0xA3, 0xFF);
    private Location myLocation = null;

    public LocationManager(MarkerControl markerControl, CircleControl circleControl, Context context) {
        this.markerControl = markerControl;
        this.circleControl = circleControl;
    }

    /**
     * Static accessors taking the instance explicitly; the anonymous listener reads and writes
     * state through them.
     */
    public static Location readMyLocation(LocationManager thiz) {
        return thiz.myLocation;
    }

    public static Location writeMyLocation(LocationManager thiz, Location in) {
        thiz.myLocation = in;
        return in;
    }

    public static void updateMyLocation(LocationManager thiz, Location location) {
        thiz.drawLocation(location);
    }

    public static DidiMap.OnMyLocationChangeListener getMyLocationChangeListener(LocationManager thiz) {
        return thiz.myLocationChangeListener;
    }

    private LocationSource.OnLocationChangedListener createLocationListener() {
        return new LocationSource.OnLocationChangedListener() {

            @Override
            public void onLocationChanged(Location location) {
                if (null == location) {
                    return;
                }

                // The first fix is copied into a new object, and later fixes overwrite only the
                // listed fields of that object; any other field keeps its value from the first
                // fix.
                if (null == readMyLocation(LocationManager.this)) {
                    writeMyLocation(LocationManager.this, new Location(location));
                } else {
                    readMyLocation(LocationManager.this).setLongitude(location.getLongitude());
                    readMyLocation(LocationManager.this).setLatitude(location.getLatitude());
                    readMyLocation(LocationManager.this).setAccuracy(location.getAccuracy());
                    readMyLocation(LocationManager.this).setProvider(location.getProvider());
                    readMyLocation(LocationManager.this).setTime(location.getTime());
                    readMyLocation(LocationManager.this).setSpeed(location.getSpeed());
                    readMyLocation(LocationManager.this).setAltitude(location.getAltitude());
                }

                updateMyLocation(LocationManager.this, location);

                // The change listener receives the incoming location, not the stored copy.
                if (null != getMyLocationChangeListener(LocationManager.this)) {
                    getMyLocationChangeListener(LocationManager.this).onMyLocationChange(location);
                }
            }
        };
    }

    /**
     * The circle and marker are created on the first fix and reused after that. The circle starts
     * with radius 1 and a stroke colour of 0, then takes each fix's accuracy as its radius.
     */
    private void drawLocation(Location myLocation) {
        if (null == myLocation) {
            return;
        }
        LatLng position = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        if (null == accuracyCircle) {
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.setRadius(1.0).setFillColor(fillColor).setStrokeColor(0);
            accuracyCircle = circleControl.addCircle(circleOptions);
        }
        accuracyCircle.setCenter(position);
        accuracyCircle.setRadius(myLocation.getAccuracy());

        if (null == locationMarker) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.setAnchor(0.5f, 0.5f);
            markerOptions.setPosition(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            markerOptions.setIcon(BitmapDescriptorFactory.fromAsset("map/mark_location_big.png"));
            locationMarker = markerControl.addMarker(markerOptions);
        } else {
            locationMarker.setPositionChecked(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
        }
        locationMarker.setPositionChecked(position);
    }

    @Override
    public void disableMyLocation() {
        if (null != locationMarker) {
            locationMarker.setVisible(false);
            locationMarker.remove2();
            locationMarker = null;
        }

        if (null != accuracyCircle) {
            accuracyCircle.setVisible(false);
            accuracyCircle.remove();
            accuracyCircle = null;
        }

        if (!enabled) {
            return;
        }

        enabled = false;
        locationChangedListener = null;
        if (null != locationSource) {
            locationSource.activate(null);
            locationSource.deactivate();
            locationSource = null;
        }
    }

    @Override
    public boolean isMyLocationEnabled() {
        return enabled;
    }

    @Override
    public boolean enableMyLocation() {
        if (null == locationSource) {
            // no location source set yet
            return false;
        }

        if (null == locationChangedListener) {
            locationChangedListener = this.createLocationListener();
        }

        if (null != locationMarker) {
            locationMarker.setVisible(true);
        }

        if (null != accuracyCircle) {
            accuracyCircle.setVisible(true);
        }

        if (enabled) {
            return true;
        }

        enabled = true;
        locationSource.activate(locationChangedListener);

        return true;
    }

    @Override
    public Location getMyLocation() {
        // Returns a new Location built from the stored fix, so callers cannot change the stored
        // state through it; null means no fix has arrived yet.
        if (null == myLocation) {
            return null;
        }

        return new Location(myLocation);
    }

    public void destroy() {
        this.disableMyLocation();
        markerControl = null;
        circleControl = null;
    }

    @Override
    public void release() {
        if (null != locationMarker) {
            locationMarker.setVisible(false);
            locationMarker.remove2();
            locationMarker = null;
        }

        if (null != accuracyCircle) {
            accuracyCircle.setVisible(false);
            accuracyCircle.remove();
            accuracyCircle = null;
        }
    }

    @Override
    public void setLocationSource(LocationSource locationSource) {
        if (enabled && null != this.locationSource && this.locationSource != locationSource) {
            this.locationSource.activate(null);
            this.locationSource.deactivate();
        }
        this.locationSource = locationSource;
        if (!enabled) {
            return;
        }
        if (null == this.locationSource) {
            return;
        }
        this.locationSource.activate(locationChangedListener);
    }

    @Override
    public void setOnMyLocationChangeListener(DidiMap.OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

}

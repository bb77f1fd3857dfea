/*
 * Shows the device position on a map as two markers, an avatar and a heading arrow, and keeps them
 * current from location and compass updates. startLocating registers an inner location listener,
 * and registers this object as an orientation listener. Location fixes flow into updateMarkers,
 * which creates the markers lazily once setMap has supplied a map and afterwards only moves them,
 * while onOrientationChanged rotates the arrow. stopLocating unregisters both listeners, and
 * destroy also removes the markers and drops the listener and the map.
 */
package com.sdk.address;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.sensor.OrientationListener;
import com.didi.common.sensor.OrientationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

public class MyLocation implements OrientationListener {

    private Context context;
    private DIDILocationListener locationListener;
    /**
     * Each options object is kept in step with the latest position, so the orientation handler can
     * re-apply the stored position when it rotates the arrow.
     */
    private MarkerOptions arrowOptions, avatarOptions;
    private Marker arrowMarker, avatarMarker;
    private DIDILocation lastLocation;

    private Map map;

    public MyLocation(Context context) {
        this.context = context;
        arrowOptions = new MarkerOptions();
        arrowOptions.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.poi_one_address_location_arrow)));
        // A centred anchor puts the middle of each icon on the location; the avatar's z-index of 2
        // draws it above the arrow at 1.
        arrowOptions.setAnchor(0.5f, 0.5f);
        arrowOptions.setTitle("location");
        arrowOptions.setZIndex(1);

        avatarOptions = new MarkerOptions();
        avatarOptions.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.poi_one_address_location_avator)));
        avatarOptions.setAnchor(0.5f, 0.5f);
        avatarOptions.setTitle("location");
        avatarOptions.setZIndex(2);

        createLocationListener();
    }

    private void createLocationListener() {
        // Only location changes are acted on; errors and status updates are ignored, so the
        // markers keep their last position when a fix fails.
        locationListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                updateMarkers(location);
            }

            @Override
            public void onLocationError(int i, ErrInfo errInfo) {

            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }


        };
    }

    public void destroy() {
        // Unregisters before the listener reference is cleared, because removal needs the same
        // listener instance that was registered.
        stopLocating();

        if (arrowMarker != null) {
            map.removeElement2(arrowMarker);
            arrowMarker = null;
        }

        if (avatarMarker != null) {
            map.removeElement2(avatarMarker);
            avatarMarker = null;
        }
        locationListener = null;
        map = null;
    }

    public DIDILocation getLastLocation() {
        return lastLocation;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    @Override
    public void onOrientationChanged(float heading, float pitch, float roll) {
        if (arrowOptions != null) {
            if (arrowMarker != null) {
                // Rotates only when the heading differs from the current rotation by more than 5
                // degrees: with rotation 10, a heading of 14 is ignored and 16 is applied. Nothing
                // happens before the first fix has created the arrow marker.
                if (Math.abs(heading - arrowMarker.getRotation()) > 5) {
                    arrowOptions.setRotation(heading);
                    arrowMarker.setRotation(arrowOptions.getRotation());
                    arrowMarker.setPosition(arrowOptions.getPosition());
                }
            }
        }
    }

    public void startLocating() {
        DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        DIDILocationUpdateOption locationUpdateOption = locationManager.getDefaultLocationUpdateOption();
        // Updates use the manager's default options tagged with a module key.
        locationUpdateOption.setModuleKey("sug_destination");
        locationManager.requestLocationUpdates(locationListener, locationUpdateOption);

        OrientationManager orientationManager = OrientationManager.getInstance(context);
        orientationManager.addOrientationListener(this);
    }

    public void stopLocating() {
        DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        locationManager.removeLocationUpdates(locationListener);

        OrientationManager orientationManager = OrientationManager.getInstance(context);
        orientationManager.removeOrientationListener(this);
    }

    public void updateMarkers(DIDILocation location) {
        // Stored before the null check, so a null update makes getLastLocation return null.
        this.lastLocation = location;

        if (location == null) {
            return;
        }

        LatLng newLocation = new LatLng(location.getLatitude(), location.getLongitude());

        // An existing marker is moved only when the position really changed; otherwise it is
        // created on the first fix that arrives after a map is set, and fixes before that only
        // update lastLocation.
        if (avatarMarker != null) {
            if (!newLocation.equals(avatarMarker.getPosition())) {
                avatarOptions.setPosition(newLocation);
                avatarMarker.setPosition(newLocation);
            }
        } else if (map != null) {
            avatarOptions.setPosition(newLocation);
            avatarMarker = map.addMarkerToDefault(avatarOptions);
        }

        if (arrowMarker != null) {
            if (!newLocation.equals(arrowMarker.getPosition())) {
                arrowOptions.setPosition(newLocation);
                arrowMarker.setPosition(newLocation);
            }
        } else if (map != null) {
            arrowOptions.setPosition(newLocation);
            arrowMarker = map.addMarkerToDefault(arrowOptions);
        }
    }

}

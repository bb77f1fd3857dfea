/*
 * Stateless helpers for Google Maps work: bearing math through android Location objects, marker
 * position text, fitting the camera to points or markers, toggling the map type and a fixed sample
 * route. The two zoom helpers share the same build-bounds, pad and animate steps.
 */
package com.didi.map.google;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapUtils {
    public static float computeBearing(LatLng fromPosition, LatLng toPosition) {
        Location from = toLocation(fromPosition);
        Location to = toLocation(toPosition);

        // Location.bearingTo gives the initial bearing in degrees east of true north, from -180 to
        // 180.
        return from.bearingTo(to);
    }

    public static Location toLocation(LatLng latLng) {
        // The provider name is only a label. Only latitude and longitude are set, so time,
        // accuracy and altitude stay unset.
        Location ret = new Location("someLoc");
        ret.setLatitude(latLng.latitude);
        ret.setLongitude(latLng.longitude);
        return ret;
    }

    public static String markerPositionString(Marker marker) {
        // Formats the position as latitude,longitude with no space, using Java's default double
        // text.
        String latLng = marker.getPosition().latitude + "," + marker.getPosition().longitude;
        return latLng;
    }

    public static void zoomToLatLngs(GoogleMap map, List<LatLng> markers) {
        // A null or empty list leaves the camera unchanged. A single point gives bounds of zero
        // size.
        if (markers == null || markers.size() <=0 ) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng marker : markers) {
            builder.include(marker);
        }
        LatLngBounds bounds = builder.build();
        // Uses 50 pixels of padding around the bounds and a 4000 ms animation with no completion
        // callback.
        int padding = 50;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        map.animateCamera(cameraUpdate, 4000, null);
    }

    public static void zoomToMarkers(GoogleMap map, List<Marker> markers) {
        if (markers == null || markers.size() <=0 ) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Reads each marker's position at call time, so markers moved afterwards are not followed.
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        LatLngBounds bounds = builder.build();
        int padding = 50;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        map.animateCamera(cameraUpdate, 4000, null);
    }

    public static List<LatLng> getMockRoute() {
        // Returns a fresh mutable list of eleven fixed points in path order on each call.
        List<LatLng> points = new ArrayList<>();
        points.add(new LatLng(50.961813797827055, 	3.5168474167585373));
        points.add(new LatLng(50.96085423274633, 	3.517405651509762));
        points.add(new LatLng(50.96020550146382, 	3.5177918896079063));
        points.add(new LatLng(50.95936754348453, 	3.518972061574459));
        points.add(new LatLng(50.95877285446026, 	3.5199161991477013));
        points.add(new LatLng(50.958179213755905,	3.520646095275879));
        points.add(new LatLng(50.95901719316589, 	3.5222768783569336));
        points.add(new LatLng(50.95954430150347, 	3.523542881011963));
        points.add(new LatLng(50.95873336312275, 	3.5244011878967285));
        points.add(new LatLng(50.95955781702322, 	3.525688648223877));
        points.add(new LatLng(50.958855004782116,	3.5269761085510254));
        return points;
    }

    public static void toggleMapType(GoogleMap googleMap){
        int mapType = googleMap.getMapType();
        // Only the normal type goes to satellite. Any other type, including hybrid or terrain,
        // switches back to normal.
        if (GoogleMap.MAP_TYPE_NORMAL == mapType) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        }else {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }
}

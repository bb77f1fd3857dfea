/*
 * Provides static converters between Google Maps Android types, the map library's common types and
 * the navigation SDK's own types. Except for toMapNavLogger, each method maps a null input to null
 * and otherwise builds a new object, copying fields one by one. The list converters call the
 * single-point converters element by element, so a null element becomes a null entry in the
 * result.
 */
package com.didi.common.navigation.adapter.googleadapter.converter;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.google.NavLogger;
import com.didi.map.google.model.DriverNavType;
import com.didi.map.google.model.DriverProperty;
import com.didi.map.google.model.GpsLocation;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.ArrayList;
import java.util.List;

public class GoogleAdapter {

    /**
     * Reads a Google MarkerOptions and fills a new map-library MarkerOptions with the given icon
     * and the source's alpha, anchor, visibility and converted position; the animated flag is set
     * from the source's draggable flag.
     */
    public static MarkerOptions toGmsMarkerOptions(com.google.android.gms.maps.model.MarkerOptions options, BitmapDescriptor icon) {
        if(null == options){
            return null;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setIcon(icon)
                .setAlpha(options.getAlpha())
                .setAnchor(options.getAnchorU(),options.getAnchorV())
                .setAnimated(options.isDraggable())
                .setVisibleOnMap(options.isVisible())
                .setPosition(toMapLatLng(options.getPosition()));
        return markerOptions;
    }

    public static NavLogger toMapNavLogger(final com.didi.common.navigation.callback.NavLogger l){
        // The returned logger forwards each onLog call to l and drops it when l is null, so a
        // non-null logger is returned even for a null argument.
        return new NavLogger() {
            @Override
            public void onLog(int level, String log) {
                if(null != l){
                    l.onLog(level,log);
                }
            }
        };
    }

    public static DriverNavType toMapDriverNavType(com.didi.common.navigation.data.DriverNavType type) {
        if(null == type){
            return null;
        }

        // Matches by toString name against each value of the Google-side enum; a type whose name
        // matches none of the seven listed values maps to null.
        if(type.toString().equals(DriverNavType.AMAP_NATIVE.toString())){
            return DriverNavType.AMAP_NATIVE;
        }else if(type.toString().equals(DriverNavType.AMAP_THIRD.toString())){
            return DriverNavType.AMAP_THIRD;
        }else if(type.toString().equals(DriverNavType.BAIDU_THIRD.toString())){
            return DriverNavType.BAIDU_THIRD;
        }else if(type.toString().equals(DriverNavType.SOSO_NATIVE.toString())){
            return DriverNavType.SOSO_NATIVE;
        }else if(type.toString().equals(DriverNavType.SOSO_THIRD.toString())){
            return DriverNavType.SOSO_THIRD;
        }else if(type.toString().equals(DriverNavType.GOOGLE_NATIVE.toString())){
            return DriverNavType.GOOGLE_NATIVE;
        }else if(type.toString().equals(DriverNavType.GOOGLE_THIRD.toString())){
            return DriverNavType.GOOGLE_THIRD;
        }
        return null;
    }

    public static LatLng toMapLatLng(com.google.android.gms.maps.model.LatLng l){
        if(null == l){
            return null;
        }
        return new LatLng(l.latitude,l.longitude);
    }

    public static List<LatLng> toMapLatLngList(List<com.google.android.gms.maps.model.LatLng> l){
        if(null == l){
            return null;
        }
        List<LatLng> res = new ArrayList<>();
        // The output keeps the same size and order as the input.
        for(com.google.android.gms.maps.model.LatLng it : l){
            res.add(toMapLatLng(it));
        }
        return res;
    }

    public static com.google.android.gms.maps.model.LatLng toGmsLatLng(LatLng l){
        if(null == l){
            return null;
        }
        return new com.google.android.gms.maps.model.LatLng(l.latitude,l.longitude);
    }

    public static com.google.android.gms.maps.model.BitmapDescriptor toGmsBitmapDescriptor(
            BitmapDescriptor d){
        if(null == d){
            return null;
        }
        // Only the descriptor's bitmap is carried over into the Google descriptor.
        return BitmapDescriptorFactory.fromBitmap(d.getBitmap());
    }

    public static List<com.google.android.gms.maps.model.LatLng> toGmsLatLngList(List<LatLng> list) {
        if(null == list){
            return null;
        }
        List<com.google.android.gms.maps.model.LatLng> res = new ArrayList<>();
        for(LatLng it : list){
            res.add(toGmsLatLng(it));
        }
        return res;
    }

    public static DriverProperty toMapDriverProperty(
            com.didi.common.navigation.data.DriverProperty property) {
        if(null == property){
            return null;
        }
        // Copies cityId, driverId, carType and bizType into a new map-side object; this method
        // sets no other field.
        DriverProperty driverProperty = new DriverProperty();
        driverProperty.cityId = property.cityId;
        driverProperty.driverId = property.driverId;
        driverProperty.carType = property.carType;
        driverProperty.bizType = property.bizType;
        return driverProperty;
    }

    public static GpsLocation toMapGpsLocation(com.didi.common.navigation.data.GpsLocation arg0) {
        if(null == arg0){
            return null;
        }
        // Copies the eight location values field for field into a new object; the source is not
        // referenced afterwards.
        GpsLocation location = new GpsLocation();
        location.longitude = arg0.longitude;
        location.latitude = arg0.latitude;
        location.velocity = arg0.velocity;
        location.direction = arg0.direction;
        location.accuracy = arg0.accuracy;
        location.time = arg0.time;
        location.provider = arg0.provider;
        location.altitude = arg0.altitude;
        return location;
    }
}

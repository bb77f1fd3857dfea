package com.didi.map.alpha.maps.internal;

import android.location.Location;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.LocationSource;

/**
 * The map's "my location" layer.
 */
public interface ILocationDelegate {
    boolean enableMyLocation();

    void disableMyLocation();

    boolean isMyLocationEnabled();

    Location getMyLocation();

    void setLocationSource(LocationSource locationSource);

    void setOnMyLocationChangeListener(DidiMap.OnMyLocationChangeListener listener);

    void release();
}

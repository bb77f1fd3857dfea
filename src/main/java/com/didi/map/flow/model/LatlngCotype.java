package com.didi.map.flow.model;

import com.didi.common.map.model.LatLng;

/**
 * A point with its coordinate type ("wgs84", "gcj02").
 */
public class LatlngCotype {
    public LatLng latLng;
    public String cotype;

    @Override
    public String toString() {
        return latLng + " " + cotype;
    }
}

package com.didi.hawiinav.camera;

import com.didi.map.core.point.GeoPoint;

public class IndexedGeoPoint {
    public int index;
    public GeoPoint point;

    /**
     * An instance whose point is null is never equal to anything, itself included.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof IndexedGeoPoint) {
            IndexedGeoPoint other = (IndexedGeoPoint) object;
            return other != null && index == other.index && point != null && point.equals(other.point);
        }
        return false;
    }
}

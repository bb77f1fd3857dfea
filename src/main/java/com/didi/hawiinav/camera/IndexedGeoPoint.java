/*
 * Pairs a geographic point with an index and two integer attributes.
 */
package com.didi.hawiinav.camera;

import com.didi.map.core.point.GeoPoint;

public class IndexedGeoPoint {
    public int index;
    public GeoPoint point;
    /** For a camera sign: its kind and speed limit. */
    public int type;
    public int value;

    @Override
    public boolean equals(Object object) {
        // Equality uses only index and point, ignoring type and value, and a null point makes
        // equals return false.
        if (object instanceof IndexedGeoPoint) {
            IndexedGeoPoint other = (IndexedGeoPoint) object;
            return other != null && index == other.index && point != null && point.equals(other.point);
        }
        return false;
    }
}

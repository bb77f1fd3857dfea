package com.didi.map.core.base.impl;

import android.graphics.Rect;

/**
 * Map boundaries in E6 degrees, longitude as x and latitude as y. Boundary 1 is the area the map
 * serves (the camera is kept inside it); boundary 2 is every valid coordinate.
 */
public class MapBoundaryFactory {
    public static final int BOUNDARY_SERVICE = 1;
    public static final int BOUNDARY_WORLD = 2;

    public static Rect getBoundary(int type) {
        if (type == BOUNDARY_SERVICE) {
            return new Rect(73000000, 3000000, 136000001, 54000001);
        }
        return new Rect(-180000000, -85000000, 180000001, 85000001);
    }
}

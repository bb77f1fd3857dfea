package com.didi.map.hawaii.slidingdowngrade.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A driver's track points, oldest first.
 */
public class VectorCoordinateList {
    private final List<VectorCoordinate> coordinates = new ArrayList<>();

    public void add(VectorCoordinate coordinate) {
        if (coordinate != null) {
            coordinates.add(coordinate);
        }
    }

    public List<VectorCoordinate> getList() {
        return coordinates;
    }
}

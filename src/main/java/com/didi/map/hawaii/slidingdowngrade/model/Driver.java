package com.didi.map.hawaii.slidingdowngrade.model;

/**
 * A driver shown on the map and the track points to slide the car along.
 */
public class Driver {
    private final String id;
    private VectorCoordinateList coordinates = new VectorCoordinateList();

    public Driver(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCoordinates(VectorCoordinateList coordinates) {
        this.coordinates = coordinates == null ? new VectorCoordinateList() : coordinates;
    }

    public VectorCoordinateList getCoordinates() {
        return coordinates;
    }
}

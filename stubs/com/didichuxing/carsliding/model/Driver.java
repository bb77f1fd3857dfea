// Stand-in for the car-sliding SDK's Driver: a car by id with its positions.
package com.didichuxing.carsliding.model;

public class Driver {
    private final String id;
    private VectorCoordinateList vectorCoordinateList = new VectorCoordinateList();

    public Driver(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public VectorCoordinateList getVectorCoordinateList() {
        return vectorCoordinateList;
    }

    public void setVectorCoordinateList(VectorCoordinateList list) {
        this.vectorCoordinateList = list != null ? list : new VectorCoordinateList();
    }
}

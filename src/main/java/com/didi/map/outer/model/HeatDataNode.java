/*
 * Mutable pair of a map position and a weight for one heat-map point. Both are set by the
 * constructor, can be replaced later, and are returned as stored.
 */
package com.didi.map.outer.model;

public class HeatDataNode {
    private LatLng position;
    private double weight;

    public HeatDataNode(LatLng position, double weight) {
        this.position = position;
        this.weight = weight;
    }

    public LatLng getPosition() {
        return position;
    }

    public double getWeight() {
        return weight;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}

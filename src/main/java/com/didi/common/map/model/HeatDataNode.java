package com.didi.common.map.model;

/**
 * One weighted point of a heat map.
 */
public class HeatDataNode {
    private final LatLng latLng;
    private final double value;

    public HeatDataNode(LatLng latLng, double value) {
        this.latLng = latLng;
        this.value = value;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public double getValue() {
        return value;
    }
}

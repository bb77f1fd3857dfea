/*
 * A grid cell result from HeatDataStore.gatherNodes. Its location is copied from a GridKey, and
 * its weight is summed as more points fall into the cell.
 */
package com.didi.map.config;

import com.didi.map.core.point.DoublePoint;

public class WeightedPoint {
    private double weight;
    private DoublePoint location;

    public WeightedPoint(GridKey key, double w) {
        location = new DoublePoint(key.keyX, key.keyY);
        weight = w;
    }

    public DoublePoint getLocation() {
        return location;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double w) {
        weight = w;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash depend only on DoublePoint's own equals and hashCode; the weight
        // is ignored.
        return (o instanceof WeightedPoint) && ((WeightedPoint) o).location.equals(this.location);
    }

    @Override
    public int hashCode() {
        return location.hashCode();
    }

    @Override
    public String toString() {
        return "x:" + location.x + ", y:" + location.y;
    }
}

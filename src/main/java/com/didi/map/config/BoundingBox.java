/*
 * An axis-aligned rectangle with a precomputed center. HeatDataStore passes one to the quad tree
 * search to fetch the points inside a tile's area.
 */
package com.didi.map.config;

import com.didi.map.core.point.DoublePoint;

public class BoundingBox {
    public final double minX;
    public final double maxX;
    public final double minY;
    public final double maxY;
    public final double centerX;
    public final double centerY;

    /**
     * Arguments come as min X, max X, min Y, max Y, not as two corners. The center is the
     * midpoint, e.g. X from 0 to 10 gives a centerX of 5.
     */
    public BoundingBox(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.minY = minY;

        this.maxX = maxX;
        this.maxY = maxY;

        this.centerX = (minX + maxX) / 2;
        this.centerY = (minY + maxY) / 2;
    }

    /**
     * Comparisons are strict, so two boxes that only share an edge do not intersect.
     */
    public boolean intersects(double _minX, double _maxX, double _minY, double _maxY) {
        return _minX < maxX && minX < _maxX && _minY < maxY && minY < _maxY;
    }

    public boolean intersectsBox(BoundingBox box) {
        return intersects(box.minX, box.maxX, box.minY, box.maxY);
    }

    /**
     * Inclusive on every edge, unlike intersects.
     */
    public boolean containsBox(BoundingBox bb) {
        return bb.minX >= this.minX && bb.maxX <= this.maxX && bb.minY >= this.minY
                && bb.maxY <= this.maxY;
    }

    /**
     * A point on any edge counts as inside.
     */
    public boolean containsXY(double x, double y) {
        return this.minX <= x && x <= this.maxX && this.minY <= y && y <= this.maxY;
    }

    public boolean containsPoint(DoublePoint point) {
        return containsXY(point.x, point.y);
    }

}

package com.didi.common.map.model;

/**
 * A curved line from a start to an end point, bent by a control point.
 */
public final class BezierCurveOption {
    private LatLng start;
    private LatLng end;
    private LatLng control;
    private float width = 4f;
    private int color = 0xFF3C78FF;
    private int zIndex;

    public BezierCurveOption start(LatLng start) {
        this.start = start;
        return this;
    }

    public LatLng getStart() {
        return start;
    }

    public BezierCurveOption end(LatLng end) {
        this.end = end;
        return this;
    }

    public LatLng getEnd() {
        return end;
    }

    public BezierCurveOption control(LatLng control) {
        this.control = control;
        return this;
    }

    public LatLng getControl() {
        return control;
    }

    public BezierCurveOption width(float width) {
        this.width = width;
        return this;
    }

    public float getWidth() {
        return width;
    }

    public BezierCurveOption color(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public BezierCurveOption zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public int getZIndex() {
        return zIndex;
    }
}

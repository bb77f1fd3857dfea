/*
 * Chainable settings for a Bezier curve: start and end points, curvature, line width and color.
 * Each setter returns this so calls can be joined.
 */
package com.didi.map.outer.model;

import android.graphics.Color;

public class BezierCurveOption {
    private float curvature;
    private LatLng endPoint;
    private LatLng startPoint;
    /**
     * The default color is a mostly transparent blue: alpha 17 out of 255 over RGB 0, 163, 255.
     * Curvature and line width default to 0, and both points stay null until set.
     */
    private int color = Color.argb(17, 0, 163, 255);
    private float lineWidth;

    public BezierCurveOption setColor(int color) {
        this.color = color;
        return this;
    }

    public BezierCurveOption setCurvature(float curvature) {
        this.curvature = curvature;
        return this;
    }

    public BezierCurveOption setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public float getCurvature() {
        return this.curvature;
    }

    public LatLng getEndPoint() {
        return this.endPoint;
    }

    public LatLng getStartPoint() {
        return this.startPoint;
    }

    public float getLineWidth() {
        return this.lineWidth;
    }

    public int getColor() {
        return this.color;
    }

    public BezierCurveOption setStartPoint(LatLng latLng) {
        this.startPoint = latLng;
        return this;
    }

    public BezierCurveOption setLineWidth(float f) {
        this.lineWidth = f;
        return this;
    }

}

package com.didi.map.outer.model;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * A closed area: its points, fill and stroke, and an optional text label drawn inside it.
 */
public class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int fillColor = Color.TRANSPARENT;
    private int strokeColor = Color.BLACK;
    private float strokeWidth = 1f;
    private float zIndex;
    private boolean visible = true;
    private boolean clickable;
    private String text;
    private int textColor = Color.BLACK;
    private Typeface typeface = Typeface.DEFAULT;
    private int maxTextSize = 40;
    private int minTextSize = 10;

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions add(LatLng... more) {
        for (LatLng p : more) {
            points.add(p);
        }
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> iterable) {
        if (iterable != null) {
            for (LatLng p : iterable) {
                points.add(p);
            }
        }
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public PolygonOptions zIndex(float z) {
        zIndex = z;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public PolygonOptions visible(boolean v) {
        visible = v;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public PolygonOptions clickable(boolean c) {
        clickable = c;
        return this;
    }

    public boolean isClickable() {
        return clickable;
    }

    public PolygonOptions text(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public PolygonOptions textColor(int color) {
        textColor = color;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public PolygonOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public PolygonOptions textSize(int min, int max) {
        minTextSize = min;
        maxTextSize = max;
        return this;
    }

    public int getMaxTextSize() {
        return maxTextSize;
    }

    public int getMinTextSize() {
        return minTextSize;
    }
}

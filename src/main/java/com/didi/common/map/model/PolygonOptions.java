/*
 * Collects the settings for one polygon through chainable setters and matching getters: outline
 * points, holes, stroke and fill, the geodesic flag, optional label text with its color and
 * typeface, and a zoom range. The no-argument constructor fills in every default, while the
 * nine-argument one sets only geometry, colors and the inherited z-index, visibility and clickable
 * flags. The point and hole lists are handed out by reference, so changes made through getPoints
 * or getHoles alter these options.
 */
package com.didi.common.map.model;

import android.graphics.Color;
import android.graphics.Typeface;

import com.didi.common.map.internal.IMapElementOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolygonOptions extends IMapElementOptions {
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private boolean geodesic;
    private List<LatLng> points;
    private List<List<LatLng>> holes;
    // text
    private String text;
    private int textColor;
    private Typeface typeface;
    // max zoom
    private int maxZoom;
    private int minZoom;

    /**
     * Stroke width, stroke color and fill color all start at -1, and both lists start empty so the
     * add methods can append at once.
     */
    public PolygonOptions() {
        this.strokeWidth = -1;
        this.strokeColor = -1;
        this.fillColor = -1;
        this.geodesic = false;
        this.points = new ArrayList<>();
        this.holes = new ArrayList<>();
        this.text = null;
        this.textColor = Color.BLACK;
        this.typeface = Typeface.DEFAULT;
        // max zoom
        this.maxZoom = Integer.MAX_VALUE; // 缺省无穷大
        this.minZoom = 1;
    }

    public PolygonOptions setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public PolygonOptions setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public PolygonOptions setText(String text) {
        this.text = text;
        return this;
    }

    public PolygonOptions setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public PolygonOptions setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public PolygonOptions addPoint(LatLng point) {
        points.add(point);
        return this;
    }

    /**
     * addAll throws NullPointerException on a null list and keeps null elements, unlike
     * addPointsIterable, which ignores a null iterable and skips null points.
     */
    public PolygonOptions addPoints(List<LatLng> pointList) {
            points.addAll(pointList);
        return this;
    }

    public PolygonOptions addPointArray(LatLng... latLngs) {
        // Arrays.asList wraps the varargs array, and addAll copies its elements in, null ones
        // included.
        points.addAll(Arrays.asList(latLngs));
        return this;
    }

    public PolygonOptions addPointsIterable(Iterable<LatLng> pointList) {
        if (pointList == null) {
            return this;
        }

        for (LatLng latLng : pointList) {
            if (latLng != null) {
                points.add(latLng);
            }
        }

        return this;
    }

    /**
     * Each call appends one hole, built as a fresh list without null points; an empty iterable
     * still adds an empty hole, and a null iterable throws NullPointerException in the loop.
     */
    public PolygonOptions addHole(Iterable<LatLng> hole) {
        List<LatLng> holeList = new ArrayList<>();
        for (LatLng l : hole) {
            if (l != null) {
                holeList.add(l);
            }
        }
        holes.add(holeList);
        return this;
    }

    public PolygonOptions setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PolygonOptions setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public List<List<LatLng>> getHoles() {
        return holes;
    }

    /**
     * Max zoom
     */
    public int getMaxZoom() {
        return maxZoom;
    }

    /**
     * Min zoom
     */
    public int getMinZoom() {
        return minZoom;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    /**
     * Set max zoom
     *
     * @param zoom
     */
    public PolygonOptions setMaxZoom(int zoom) {
        this.maxZoom = zoom;
        return this;
    }

    /**
     * Set min zoom
     *
     * @param zoom
     */
    public PolygonOptions setMinZoom(int zoom) {
        this.minZoom = zoom;
        return this;
    }

    public PolygonOptions(List<LatLng> points,
                          List holes,
                          float strokeWidth,
                          int strokeColor,
                          int fillColor,
                          int zIndex,
                          boolean visible,
                          boolean geodesic,
                          boolean clickable) {
        // The given lists are stored as they are, not copied: later add calls write into the
        // caller's list, and an unmodifiable or null list makes them throw. text, textColor,
        // typeface, maxZoom and minZoom keep Java defaults here, so for example getMinZoom and
        // getMaxZoom both return 0 instead of 1 and Integer.MAX_VALUE.
        this.points = points;
        this.holes = holes;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.geodesic = geodesic;
        setZIndex(zIndex);
        setVisible(visible);
        setClickable(clickable);
    }

    // Builder-style forms some callers use.

    public PolygonOptions add(LatLng point) {
        return addPoint(point);
    }

    public PolygonOptions fillColor(int color) {
        return setFillColor(color);
    }

    public PolygonOptions strokeColor(int color) {
        return setStrokeColor(color);
    }

    /**
     * Forwards to the inherited setter and returns this so chained calls keep the PolygonOptions
     * type.
     */
    public PolygonOptions zIndex(int zIndex) {
        setZIndex(zIndex);
        return this;
    }

    public PolygonOptions visible(boolean visible) {
        setVisible(visible);
        return this;
    }
}

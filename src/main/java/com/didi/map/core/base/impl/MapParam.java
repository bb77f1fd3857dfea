package com.didi.map.core.base.impl;

import android.graphics.Rect;

import com.didi.map.core.base.MapContext;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.GeoPoint;

/**
 * Java copy of the map's camera: centre, scale level and value, rotate angle, rotation (skew),
 * the anchor insets and the mode flags. refresh() reads the engine's values back after it
 * reports a change.
 */
public class MapParam implements Cloneable {
    public static final float DEFAULT_SCALE = 1.0f;
    public static final float DEFAULT_ROTATION = 0f;
    public static final int MIN_LEVEL = 4;
    public static final int MAX_LEVEL = 22;
    private static final float MAX_SKEW = 40f;

    private final MapContext map;
    private GeoPoint center = new GeoPoint(40043715, 116290380);
    private int level = 16;
    private float scaleValue = DEFAULT_SCALE;
    private float rotateAngle;
    private float rotation = DEFAULT_ROTATION;
    private float insetLeft, insetTop, insetWidth = 1f, insetHeight = 1f;
    private float anchorX, anchorY;
    private boolean darkMode, sceneFlag, trafficFlag, modeDirty;
    private Rect boundary;
    private float boundaryLevel = MIN_LEVEL;

    public MapParam(MapContext map) {
        this.map = map;
    }

    public static class MapStateInfo {
        public final int level;
        public final float scale;
        public final float rotateAngle;
        public final GeoPoint center;

        MapStateInfo(MapParam p) {
            level = p.level;
            scale = p.scaleValue;
            rotateAngle = p.rotateAngle;
            center = new GeoPoint(p.center);
        }

        public String getEventInfo() {
            return "lv=" + level + ",sc=" + scale + ",ro=" + rotateAngle + ",lat=" + center.getLatitudeE6()
                    + ",lng=" + center.getLongitudeE6();
        }
    }

    public synchronized MapStateInfo getMapState() {
        return new MapStateInfo(this);
    }

    public synchronized GeoPoint getCenter() {
        return new GeoPoint(center);
    }

    public synchronized boolean setPixelCenter(int latE6, int lngE6, boolean force) {
        if (!force && center.getLatitudeE6() == latE6 && center.getLongitudeE6() == lngE6) {
            return false;
        }
        center = new GeoPoint(latE6, lngE6);
        MapJniWrapper engine = map == null ? null : map.getMapHandle();
        if (engine != null) {
            engine.setCenter(center, false);
        }
        return true;
    }

    public synchronized void setCenterAt(Rect screen, int latE6, int lngE6, int level) {
        center = new GeoPoint(latE6, lngE6);
        setLevel(level);
    }

    public synchronized int getZoomLevel() {
        return level;
    }

    public synchronized int getLevel() {
        return level;
    }

    public synchronized int getScaleLevel() {
        return level;
    }

    public synchronized boolean setLevel(int newLevel) {
        int l = clampLevel(newLevel);
        if (l == level) {
            return false;
        }
        level = l;
        return true;
    }

    public int clampLevel(int l) {
        return Math.max(getMinLevel(), Math.min(getMaxLevel(), l));
    }

    public int getMinLevel() {
        return Math.max(MIN_LEVEL, (int) Math.ceil(boundaryLevel));
    }

    public int getMaxLevel() {
        return MAX_LEVEL;
    }

    public synchronized float getScaleValue() {
        return scaleValue;
    }

    /**
     * The scale value is the zoom within a level: doubling it past 2 moves up one level, halving
     * it below 1 moves down one.
     */
    public synchronized OnMapScaleChangedListener.ScaleChangedType setScaleValue(float value) {
        if (value <= 0 || Float.isNaN(value) || value == scaleValue) {
            return OnMapScaleChangedListener.ScaleChangedType.NO_CHANGED;
        }
        int newLevel = level;
        while (value >= 2f && newLevel < getMaxLevel()) {
            value /= 2f;
            newLevel++;
        }
        while (value < 1f && newLevel > getMinLevel()) {
            value *= 2f;
            newLevel--;
        }
        value = Math.max(newLevel == getMinLevel() ? 1f : 0f, Math.min(value, 2f));
        boolean levelChanged = newLevel != level;
        level = newLevel;
        scaleValue = value;
        return levelChanged ? OnMapScaleChangedListener.ScaleChangedType.SCALE_LEVEL_CHANGED
                : OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED;
    }

    public synchronized float getScaleFactor() {
        return (float) (level + Math.log(scaleValue) / Math.log(2));
    }

    public float getScaleAtLevel(int l) {
        return (float) Math.pow(2, l - MAX_LEVEL);
    }

    public int getLevelRatio() {
        return 1 << Math.max(0, MAX_LEVEL - level);
    }

    public synchronized int getWorldPixelSize() {
        return 256 << level;
    }

    public synchronized float getRotateAngle() {
        return rotateAngle;
    }

    public synchronized float setRotateAngle(float angle) {
        angle %= 360f;
        if (angle < 0) {
            angle += 360f;
        }
        rotateAngle = angle;
        return rotateAngle;
    }

    public synchronized float getRotation() {
        return rotation;
    }

    public synchronized float setRotation(float value) {
        rotation = Math.max(0f, Math.min(MAX_SKEW, value));
        return rotation;
    }

    public synchronized boolean setInsetRatios(float left, float top, float width, float height) {
        if (left == insetLeft && top == insetTop && width == insetWidth && height == insetHeight) {
            return false;
        }
        insetLeft = left;
        insetTop = top;
        insetWidth = width;
        insetHeight = height;
        return true;
    }

    public synchronized boolean zoomAt(float x, float y, boolean force) {
        if (!force && x == anchorX && y == anchorY) {
            return false;
        }
        anchorX = x;
        anchorY = y;
        return true;
    }

    /** The zoom anchor (zoomAt), relative to the view centre. */
    public synchronized Proportion getProportion() {
        return new Proportion(anchorX, anchorY);
    }

    public static class Proportion {
        private final float x, y;

        Proportion(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    public synchronized void setDarkMode(boolean dark) {
        modeDirty |= dark != darkMode;
        darkMode = dark;
    }

    public synchronized void setSceneFlag(boolean flag) {
        modeDirty |= flag != sceneFlag;
        sceneFlag = flag;
    }

    public synchronized void setTrafficFlag(boolean flag) {
        modeDirty |= flag != trafficFlag;
        trafficFlag = flag;
    }

    public synchronized boolean isModeDirty() {
        boolean dirty = modeDirty;
        modeDirty = false;
        return dirty;
    }

    /** Bit 0 night, bit 1 scene (navigation), bit 2 traffic. */
    public synchronized int getMapMode() {
        return (darkMode ? 1 : 0) | (sceneFlag ? 2 : 0) | (trafficFlag ? 4 : 0);
    }

    public synchronized void setBoundary(Rect rect) {
        boundary = rect == null ? null : new Rect(rect);
    }

    public synchronized void setBoundaryLevel(float l) {
        boundaryLevel = l;
    }

    /**
     * Reads centre, scale and angles back from the engine. The engine's scale is 2^(zoom - 20):
     * its whole zoom is the scale level, the fraction the scale value within the level.
     */
    public void refresh() {
        MapJniWrapper engine = map == null ? null : map.getMapHandle();
        if (engine == null) {
            return;
        }
        GeoPoint c = engine.getCenterPoint();
        float scale = engine.getScaleValue();
        float angle = engine.getMapRotation();
        float skew = engine.getFloatTilt();
        synchronized (this) {
            center = c;
            if (scale > 0) {
                double zoom = 20 + Math.log(scale) / Math.log(2);
                level = clampLevel((int) Math.floor(zoom + 1e-6));
                scaleValue = (float) Math.pow(2, zoom - level);
            }
            setRotateAngle(angle);
            setRotation(skew);
        }
    }

    public void update() {
        refresh();
    }

    public synchronized void restore(MapParam other) {
        center = new GeoPoint(other.center);
        level = other.level;
        scaleValue = other.scaleValue;
        rotateAngle = other.rotateAngle;
        rotation = other.rotation;
        insetLeft = other.insetLeft;
        insetTop = other.insetTop;
        insetWidth = other.insetWidth;
        insetHeight = other.insetHeight;
        anchorX = other.anchorX;
        anchorY = other.anchorY;
    }

    @Override
    public synchronized Object clone() throws CloneNotSupportedException {
        MapParam copy = (MapParam) super.clone();
        copy.center = new GeoPoint(center);
        copy.boundary = boundary == null ? null : new Rect(boundary);
        return copy;
    }

    @Override
    public synchronized String toString() {
        return "MapParam{center=" + center + ", level=" + level + ", scale=" + scaleValue + ", rotateAngle="
                + rotateAngle + ", rotation=" + rotation + ", mode=" + getMapMode() + "}";
    }
}

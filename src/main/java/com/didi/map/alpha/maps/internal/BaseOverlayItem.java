package com.didi.map.alpha.maps.internal;

import javax.microedition.khronos.opengles.GL10;

/**
 * State and hooks shared by every overlay the map view holds: visibility, z-index, colours and
 * widths, and the draw/tap/lifecycle callbacks the view calls, all doing nothing by default.
 */
public abstract class BaseOverlayItem {
    protected boolean visible = true;
    /** The z-index. */
    protected float sceneTag = 0f;
    protected boolean dirty = false;
    protected int defaultColor = 0;
    protected float width = 0f;
    protected float strokeWidth = 0f;
    protected int fillColor = 0;
    protected int borderColor = 0;
    protected boolean geodesic = false;

    public void draw(GL10 gl) {
    }

    public boolean onTap(float x, float y) {
        return false;
    }

    /** The map view's tap entry; by default the overlay's own tap test. */
    public boolean onTouch(float x, float y) {
        return onTap(x, y);
    }

    public boolean hitTest(float x, float y) {
        return false;
    }

    public boolean onSingleTap(float x, float y) {
        return onTap(x, y);
    }

    public boolean isClickable() {
        return false;
    }

    public void clear() {
    }

    public void clearElement() {
    }

    public void refresh() {
    }

    public void onLoad() {
    }

    public void onRelease() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onMapChanged() {
    }

    public void onMapMoved(double distance) {
    }

    public void prepareDraw(GL10 gl) {
    }

    public void updateGeometry() {
    }

    public void destroy() {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getZIndex() {
        return sceneTag;
    }

    public void setZIndex(float zIndex) {
        this.sceneTag = zIndex;
    }

    public void setColor(int color) {
        this.defaultColor = color;
        this.dirty = true;
    }

    public void setWidth(float width) {
        this.width = width;
        this.dirty = true;
    }

    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setBorderWidth(float width) {
        this.strokeWidth = width;
    }
}

/*
 * Holds one marker's settings: icon name and bitmaps, geographic position, anchor fractions, pixel
 * offsets, scale, rotation, priority, several flags and an optional route. Every setter writes a
 * field of this instance, and all but setShadow return this, so calls chain and MapMarker's
 * reassignment of element keeps the same object. MapMarker reads the getters to build and refresh
 * its BitmapMarker and to pass draw parameters to the engine.
 */
package com.didi.map.core.element;

import android.graphics.Bitmap;

import com.didi.map.core.point.GeoPoint;

public class MarkerOptions2{
    private Bitmap[] bitmaps;
    public String iconName;
    private GeoPoint position;
    /**
     * MapMarker multiplies these anchor fractions by the bitmap width and height, so 0.5 and 1.0
     * put the position at the bottom centre of the icon.
     */
    private float anchorX;
    private float anchorY;
    /**
     * Whole-pixel shifts that MapMarker adds after anchoring.
     */
    private int pixelOffsetX;
    private int pixelOffsetY;
    /**
     * Defaults to 1.0; MapMarker forwards the scale to the renderer's alpha.
     */
    private float scale = 1.0f;
    private float rotation;
    private boolean selectable = false;
    private int priority;
    private boolean geoBased;
    private boolean flat = false;
    private boolean keepOnScreen;
    private boolean shadow = false;
    private boolean routeSet = false;
    /**
     * Only setRoute sets these within this class. MapMarker passes them to the renderer bounds and
     * returns them as the line start and end.
     */
    public GeoPoint routeStart = null;
    public GeoPoint routeEnd = null;
    /**
     * Visible by default; MapMarker passes this flag to the engine in draw.
     */
    private boolean visible = true;
    private boolean ready;
    public boolean isShadow() {
        return shadow;
    }

    public MarkerOptions2 setPixelOffset(int offsetX, int offsetY) {
        this.pixelOffsetX = offsetX;
        this.pixelOffsetY = offsetY;
        return this;
    }



    public MarkerOptions2 setScale(float alpha) {
        this.scale = alpha;
        return this;
    }

    public MarkerOptions2 setRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public MarkerOptions2 setAnchor(float u, float v) {
        anchorX = u;
        anchorY = v;
        return this;
    }


    /**
     * Unlike the other setters, this one returns nothing, so it cannot be chained.
     */
    public void setShadow(boolean shadow){
        this.shadow = shadow;
    }

    public MarkerOptions2 setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions2 setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public MarkerOptions2 setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public MarkerOptions2 setKeepOnScreen(boolean keepOnScreen) {
        this.keepOnScreen = keepOnScreen;
        return this;
    }

    public MarkerOptions2 setGeoBased(boolean geoBased) {
        this.geoBased = geoBased;
        return this;
    }

    public MarkerOptions2 setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions2 setIcon(String name, Bitmap... bitmap) {
        iconName = name;
        // Keeps the varargs array itself, so later writes to a caller's array show up here;
        // calling with no bitmaps stores an empty array.
        this.bitmaps = bitmap;
        return this;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public Bitmap[] getBitmaps() {
        return bitmaps;
    }

    public String getIconName() {
        return iconName;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isKeepOnScreen() {
        return keepOnScreen;
    }


    public int getPixelOffsetX() {
        return pixelOffsetX;
    }

    public int getPixelOffsetY() {
        return pixelOffsetY;
    }


    public boolean isGeoBased() {
        return geoBased;
    }

    public boolean isFlat() {
        return flat;
    }

    /**
     * Both endpoints are stored as given, and either may be null.
     */
    public MarkerOptions2 setRoute(GeoPoint st, GeoPoint ed) {
        this.routeSet = true;
        this.routeStart = st;
        this.routeEnd = ed;
        return this;
    }

    public float getScale() {
        return scale;
    }

    public GeoPoint getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }

    public MarkerOptions2 setPosition(GeoPoint pt) {
        position = pt;
        return this;
    }

    public boolean isVisible(){
        return visible;
    }

    private boolean draggable;
    private boolean infoWindowEnabled = true;

    public MarkerOptions2 draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions2 infoWindowEnabled(boolean enabled) {
        this.infoWindowEnabled = enabled;
        return this;
    }
}

/*
 * Collects the settings for one map marker (position, icon, anchor, rotation, alpha, title and
 * snippet, info-window settings, offsets and several behaviour flags) as chainable setters that
 * each store a value and return this, plus getters that read them back. The constructor fills in
 * defaults, and position, title, snippet and bounds stay null until they are set. The info
 * window's enabled and focusable state is not held here but in the InfoWindowOptions object, which
 * setInfoWindowEnabled and setInfoWindowFocusable change in place. Short aliases at the end
 * forward to the setters.
 */
package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElementOptions;

public final class MarkerOptions extends IMapElementOptions {
    /**
     * Default for infoWindowOffsetY, applied by the constructor; setInfoWindowOffsetY replaces it.
     */
    public static final float DEFAULT_OFFSET = 20.0f;
    private float anchorX;
    private float anchorY;
    private LatLngBounds bounds;
    private float infoWindowOffsetY;
    private InfoWindowOptions infoWindowOptions;
    private float rotation;
    private float alpha;
    private LatLng position;
    private String snippet;
    private String title;
    private BitmapDescriptor icon;
    private int type;
    private boolean flat;
    private boolean infoWindowShown;
    private boolean rotateEnabled;
    private boolean smoothMovement;
    private boolean animated;
    private boolean draggable;
    /**
     * offsetX and offsetY are written both by setInfoWindowOffset and by setOffsetX/setOffsetY, so
     * whichever runs last wins; for example setInfoWindowOffset(5, 8) then setOffsetX(2) leaves
     * offsets 2 and 8.
     */
    private int offsetX;
    private int offsetY;
    private boolean visibleOnMap;

    /**
     * Defaults are type 1, the factory's default icon, anchor 0.5/1.0, visible, no rotation, alpha
     * 1, offsets 0, dragging, rotation and smooth movement off, and a new InfoWindowOptions; flat,
     * infoWindowShown and animated keep Java's false.
     */
    public MarkerOptions() {
        this.type = 1;
        this.icon = BitmapDescriptorFactory.createDefault();
        this.anchorX = 0.5f;
        this.anchorY = 1.0f;
        this.visibleOnMap = true;
        this.rotation = 0.0f;
        this.alpha = 1f;
        this.draggable = false;
        this.offsetX = 0;
        this.offsetY = 0;
        this.rotateEnabled = false;
        this.smoothMovement = false;
        this.infoWindowOffsetY = DEFAULT_OFFSET;
        this.infoWindowOptions = new InfoWindowOptions();
    }

    public LatLng getPosition() {
        return this.position;
    }

    public float getRotation() {
        return rotation;
    }

    public float getInfoWindowOffsetY() {
        return infoWindowOffsetY;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public MarkerOptions setFlat(boolean isFlat) {
        this.flat = isFlat;
        return this;
    }

    public MarkerOptions setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public MarkerOptions setIcon(BitmapDescriptor descriptor) {
        this.icon = descriptor;
        return this;
    }

    /**
     * Replaces the held InfoWindowOptions and drops any enabled or focusable flag set earlier
     * through setInfoWindowEnabled or setInfoWindowFocusable, so call this first; a null argument
     * makes isInfoWindowEnabled, isEnabled and those two setters throw NullPointerException.
     */
    public MarkerOptions setInfoWindowOptions(InfoWindowOptions options) {
        this.infoWindowOptions = options;
        return this;
    }

    public boolean isInfoWindowShown() {
        return this.infoWindowShown;
    }

    /**
     * Reports the info window's enabled flag, not a flag of the marker itself; it gives the same
     * result as isInfoWindowEnabled.
     */
    public boolean isEnabled() {
        return isInfoWindowEnabled();
    }

    public boolean isRotateEnabled() {
        return this.rotateEnabled;
    }

    public boolean isSmoothMovement() {
        return this.smoothMovement;
    }

    public boolean isAnimated() {
        return this.animated;
    }

    public boolean isDraggable() {
        return this.draggable;
    }

    public boolean isVisibleOnMap() {
        return this.visibleOnMap;
    }

    public boolean isInfoWindowEnabled() {
        return this.infoWindowOptions.isEnabled();
    }

    public MarkerOptions setPosition(LatLng latLng) {
        this.position = latLng;
        return this;
    }

    public MarkerOptions setRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    /**
     * Writes into the current InfoWindowOptions object rather than a field here, so a caller
     * holding that object from getInfoWindowOptions sees the change.
     */
    public MarkerOptions setInfoWindowEnabled(boolean enabled) {
        infoWindowOptions.setEnabled(enabled);
        return this;
    }

    public MarkerOptions setInfoWindowFocusable(boolean focusable) {
        infoWindowOptions.setFocusable(focusable);
        return this;
    }

    public MarkerOptions setInfoWindowOffsetY(float offsetY) {
        this.infoWindowOffsetY = offsetY;
        return this;
    }

    public MarkerOptions setSnippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public MarkerOptions setInfoWindowShown(boolean infoWindowShown) {
        this.infoWindowShown = infoWindowShown;
        return this;
    }

    public MarkerOptions setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
        return this;
    }

    public MarkerOptions setSmoothMovement(boolean smoothMovement) {
        this.smoothMovement = smoothMovement;
        return this;
    }

    public MarkerOptions setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    /**
     * @param offsetX X轴偏移
     * @param offsetY Y轴偏移
     */
    public MarkerOptions setInfoWindowOffset(int offsetX, int offsetY) {
        // Stores into the same fields as setOffsetX and setOffsetY, so getOffsetX and getOffsetY
        // return these values.
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }

    public MarkerOptions setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public MarkerOptions setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public MarkerOptions setVisibleOnMap(boolean isVisible) {
        this.visibleOnMap = isVisible;
        return this;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public float getAnchorX() {
        return this.anchorX;
    }

    public float getAnchorY() {
        return this.anchorY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public boolean isFlat() {
        return flat;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public InfoWindowOptions getInfoWindowOptions() {
        return infoWindowOptions;
    }

    // The names below are the forms some callers use for the methods above.

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        return setIcon(descriptor);
    }

    public MarkerOptions rotation(float rotation) {
        return setRotation(rotation);
    }

    /**
     * Calls the inherited setZIndex and returns this so the chain keeps the MarkerOptions type.
     */
    public MarkerOptions zIndex(int zIndex) {
        setZIndex(zIndex);
        return this;
    }
}

package com.didi.map.outer.model;

import android.graphics.Rect;

import com.didi.map.alpha.maps.internal.LocatorControl;

/**
 * The locator: the marker for the user's (or the car's) position with its direction arrow and
 * compass. Its state is kept here and passed on to the map through the control.
 */
public final class Locator {
    private final LocatorControl control;
    private LatLng position;
    private boolean visible;
    private boolean directionVisible = true;
    private BitmapDescriptor icon;
    private CompassDescriptor compass;
    private float angle;
    private float zIndex;
    private int mode;
    private int followMode;

    public Locator(LocatorControl control) {
        this.control = control;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The locator's rectangle on the screen, or null while the map has none. */
    public Rect getBound() {
        return control == null ? null : control.getLocatorBound();
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (control != null) {
            control.setPosition(position);
        }
    }

    /**
     * Moves the locator to target, turned to angle degrees; animate is for the renderer.
     */
    public void moveToPosition(boolean animate, LatLng target, float angle) {
        this.angle = angle;
        setPosition(target);
        if (control != null) {
            control.setAngle(angle);
        }
    }

    public float getAngle() {
        return angle;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (control != null) {
            control.setVisible(visible);
        }
    }

    public boolean isDirectionVisible() {
        return directionVisible;
    }

    public void setDirectionVisible(boolean visible) {
        directionVisible = visible;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        if (control != null) {
            control.setIcon(icon);
        }
    }

    public void setCompassIcon(CompassDescriptor compass) {
        this.compass = compass;
        if (control != null) {
            control.setCompass(compass);
        }
    }

    public CompassDescriptor getCompassIcon() {
        return compass;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (control != null) {
            control.setMapMode(mode);
        }
    }

    public int getFollowMode() {
        return followMode;
    }

    public void setFollowMode(int followMode) {
        this.followMode = followMode;
    }

    @Override
    public String toString() {
        return "Locator{" + position + ",visible=" + visible + ",mode=" + mode + "}";
    }
}

package com.didi.map.outer.model;

import android.graphics.Rect;

import com.didi.map.alpha.maps.internal.LocatorControl;

import java.util.List;

/**
 * The locator: the marker for the user's (or the car's) position with its direction arrow and
 * compass. Its state is kept here and passed on to the map through the control.
 */
public final class Locator implements IMapElement {
    private final LocatorControl control;
    private LatLng position;
    private boolean visible;
    private boolean directionVisible = true;
    private BitmapDescriptor icon;
    private CompassDescriptor compass;
    private float angle;
    private float zIndex;
    private float directionZIndex;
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

    @Override
    public Rect getBounds() {
        return getBound();
    }

    public void setDirectionZIndex(float directionZIndex) {
        this.directionZIndex = directionZIndex;
    }

    /**
     * Moves the locator to target turned to angle; zoom, skew and centerOffset are the camera the
     * navigation follows it with.
     */
    public void animateToPosition(boolean animate, LatLng target, float angle, float zoom, float skew, float centerOffset) {
        moveToPosition(animate, target, angle);
    }

    /**
     * Moves the locator through the route points from index from (inclusive) to index to
     * (exclusive), then to target.
     */
    public void animateAlongRoute(boolean animate, float angle, float skew, float zoom, float centerOffset,
            List<LatLng> points, int from, int to, LatLng target) {
        if (points != null) {
            for (int i = Math.max(from, 0); i < to && i < points.size(); i++) {
                setPosition(points.get(i));
            }
        }
        animateToPosition(animate, target, angle, zoom, skew, centerOffset);
    }
}

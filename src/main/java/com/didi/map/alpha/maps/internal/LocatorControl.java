/*
 * Wraps a locator delegate and forwards every getter and setter to it unchanged, passing the
 * arguments through in the same order. The class adds no state or checks of its own, so behaviour,
 * threading and how null arguments are handled all come from the delegate.
 */
package com.didi.map.alpha.maps.internal;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.CompassDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Locator;

import java.util.List;

public final class LocatorControl {

    /**
     * Non-null and final, set once at construction; every call goes through it.
     */
    @NonNull
    private final ILocatorDelegate locatorDelegate;

    public LocatorControl(@NonNull ILocatorDelegate delegate) {
        locatorDelegate = delegate;
    }

    public float getAngle() {
        return locatorDelegate.getAngle();
    }

    public Rect getLocatorBound() {
        return locatorDelegate.getLocatorBound();
    }

    /**
     * The only call that passes this control to the delegate.
     */
    public Locator getLocator() {
        return locatorDelegate.getLocator(this);
    }

    public int getState() {
        return locatorDelegate.getState();
    }

    public LatLng getPosition() {
        return locatorDelegate.getPosition();
    }

    public Rect getScreenBound() {
        return locatorDelegate.getScreenBound();
    }

    public boolean isShowing() {
        return locatorDelegate.isShowing();
    }

    public boolean isCompassEnabled() {
        return locatorDelegate.isCompassEnabled();
    }

    /**
     * Forwards all nine arguments in the same order.
     */
    public void updateState(boolean visible, float scale, float rotation, float angle,
                            float maxShowLevel, List<LatLng> points, int count,
                            int pathWidth, LatLng startPoint) {
        locatorDelegate.updateState(visible, scale, rotation, angle, maxShowLevel, points, count, pathWidth, startPoint);
    }

    public void setLocatorAt(boolean visible, LatLng latLng, float angle) {
        locatorDelegate.setLocatorAt(visible, latLng, angle);
    }

    public void setLocatorArea(boolean isVisible, LatLng target, float cameraX,
                                float cameraY, float scale, float rotate) {
        locatorDelegate.setLocatorArea(isVisible, target, cameraX, cameraY, scale, rotate);
    }

    public void setAngle(float angle) {
        locatorDelegate.setAngle(angle);
    }

    public void setIcon(BitmapDescriptor bitmapDescriptor) {
        locatorDelegate.setIcon(bitmapDescriptor);
    }

    public void setVisible(boolean isVisible) {
        locatorDelegate.setVisible(isVisible);
    }

    public void setScale(float scale) {
        locatorDelegate.setScale(scale);
    }

    public void setCompass(CompassDescriptor compassDescriptor) {
        locatorDelegate.setCompass(compassDescriptor);
    }

    public void setEnabled(boolean enable) {
        locatorDelegate.setEnabled(enable);
    }

    public void setRotation(float rotation) {
        locatorDelegate.setRotation(rotation);
    }

    public void setPosition(final LatLng latLng) {
        locatorDelegate.setPosition(latLng);
    }

    public void setMapMode(int mapMode) {
        locatorDelegate.setMapMode(mapMode);
    }

    public void setTarget(final LatLng latLng) {
        locatorDelegate.setTarget(latLng);
    }

    public void setLayerVisible(boolean isVisible) {
        locatorDelegate.setLayerVisible(isVisible);
    }
}

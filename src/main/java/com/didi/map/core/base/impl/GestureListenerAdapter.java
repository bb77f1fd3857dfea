/*
 * Each gesture callback gets a default body here, so a listener extends this class and overrides
 * only the callbacks it needs. Every callback it does not override keeps reporting false. The
 * parameter names follow the interface and are not always pixel coordinates in name (onLongPress
 * and onDoubleTapMove use lon, lat). MapGestureHandler2 still treats those same positions as
 * screen points.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;

/**
 * No-op implementation of OnMapGestureListener. Every boolean callback returns false and
 * onMapStable does nothing, so subclasses override only the gestures they handle. Overrides
 * may return true, as MapGestureHandler2 does from onDoubleTapMove and onTwoFingerMoveVertical.
 */
public class GestureListenerAdapter implements OnMapGestureListener {
    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onFling(float f, float f1) {
        return false;
    }

    @Override
    public boolean onScroll(float f, float f1) {
        return false;
    }

    @Override
    public boolean onLongPress(float lon, float lat) {
        return false;
    }

    /**
     * MapGestureHandler2 reads d1 / d as the pinch scale ratio and the two points as the finger
     * positions.
     */
    @Override
    public boolean onTwoFingerScale(PointF f, PointF f1, double d, double d1) {
        return false;
    }

    @Override
    public boolean onTwoFingerSingleTap(float f, float f1) {
        return false;
    }

    @Override
    public boolean onTwoFingerRotate(PointF f, PointF f1, float f2) {
        return false;
    }

    @Override
    public boolean onTwoFingerMoveVertical(float f) {
        return false;
    }

    @Override
    public boolean onDoubleTapMove(float lon, float lat) {
        return false;
    }

    @Override
    public boolean onMove(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTapUp(float x, float y) {
        return false;
    }

    @Override
    public boolean onTwoFingerDown() {
        return false;
    }

    @Override
    public boolean onTwoFingerMoveHorizontal(float scalefactor) {
        return false;
    }

    /**
     * This is the only callback with no result to return, so the default has nothing to report.
     */
    @Override
    public void onMapStable() {
        return;
    }

    @Override
    public boolean onTwoFingerUp() {
        return false;
    }

    @Override
    public boolean onDoubleTapDown(float x, float y) {
        return false;
    }
}

package com.didi.map.core.base.impl;

import android.graphics.PointF;

/**
 * No-op implementation of OnMapGestureListener. Every boolean callback returns false and
 * onGestureCancel does nothing, so subclasses override only the gestures they handle. Overrides
 * may return true, as MapGestureHandler2 does from onTiltDrag and onTwoFingerSkew.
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

    @Override
    public boolean onPinch(PointF f, PointF f1, double d, double d1) {
        return false;
    }

    @Override
    public boolean onPinchCenter(float f, float f1) {
        return false;
    }

    @Override
    public boolean onTwoFingerRotate(PointF f, PointF f1, float f2) {
        return false;
    }

    @Override
    public boolean onTwoFingerSkew(float f) {
        return false;
    }

    @Override
    public boolean onTiltDrag(float lon, float lat) {
        return false;
    }

    @Override
    public boolean onDragStart(float x, float y) {
        return false;
    }

    @Override
    public boolean onTapUp(float x, float y) {
        return false;
    }

    @Override
    public boolean onTwoFingerBegin() {
        return false;
    }

    @Override
    public boolean onScaleBegin(float scalefactor) {
        return false;
    }

    @Override
    public void onGestureCancel() {
        return;
    }

    @Override
    public boolean onGestureEnd() {
        return false;
    }

    @Override
    public boolean onGestureBegin(float x, float y) {
        return false;
    }
}

package com.didi.map.core.base.impl;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the gestures that MapGestureHandler recognises to the registered listeners, latest
 * first; the first listener that returns true consumes the gesture.
 */
public class GestureDispatcher {
    private final List<OnMapGestureListener> listeners = new ArrayList<>();

    private interface Call {
        boolean on(OnMapGestureListener l);
    }

    public synchronized void addListener(OnMapGestureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(OnMapGestureListener listener) {
        listeners.remove(listener);
    }

    private boolean dispatch(Call call) {
        List<OnMapGestureListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (int i = copy.size() - 1; i >= 0; i--) {
            if (call.on(copy.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean onDown(final float x, final float y) {
        return dispatch(l -> l.onDown(x, y));
    }

    public boolean onUp(final float x, final float y) {
        return dispatch(l -> l.onUp(x, y));
    }

    public boolean onMove(final float x, final float y) {
        return dispatch(l -> l.onMove(x, y));
    }

    public boolean onSingleTap(final float x, final float y) {
        return dispatch(l -> l.onSingleTap(x, y));
    }

    public boolean onDoubleTap(final float x, final float y) {
        return dispatch(l -> l.onDoubleTap(x, y));
    }

    public boolean onDoubleTapDown(final float x, final float y) {
        return dispatch(l -> l.onDoubleTapDown(x, y));
    }

    public boolean onDoubleTapMove(final float x, final float y) {
        return dispatch(l -> l.onDoubleTapMove(x, y));
    }

    public boolean onDoubleTapUp(final float x, final float y) {
        return dispatch(l -> l.onDoubleTapUp(x, y));
    }

    public boolean onLongPress(final float x, final float y) {
        return dispatch(l -> l.onLongPress(x, y));
    }

    public boolean onFling(final float vx, final float vy) {
        return dispatch(l -> l.onFling(vx, vy));
    }

    public boolean onScroll(final float dx, final float dy) {
        return dispatch(l -> l.onScroll(dx, dy));
    }

    public boolean onTwoFingerSingleTap(final float x, final float y) {
        return dispatch(l -> l.onTwoFingerSingleTap(x, y));
    }

    public boolean onTwoPointerDown() {
        return dispatch(l -> l.onTwoFingerDown());
    }

    public boolean onTwoPointerUp() {
        return dispatch(l -> l.onTwoFingerUp());
    }

    public boolean onVerticalTwoFingerMove(final float distance) {
        return dispatch(l -> l.onTwoFingerMoveVertical(distance));
    }

    public boolean onRotate(final PointF first, final PointF second, final float angle) {
        return dispatch(l -> l.onTwoFingerRotate(first, second, angle));
    }

    public boolean onScale(final PointF first, final PointF second, final double previous, final double current) {
        return dispatch(l -> l.onTwoFingerScale(first, second, previous, current));
    }
}

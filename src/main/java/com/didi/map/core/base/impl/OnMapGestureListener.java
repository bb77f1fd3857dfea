/*
 * Declares callbacks for map touch gestures (scrolls, taps, double taps, flings, long presses and
 * two-finger moves, rotations and scales), mostly given screen coordinates as floats. Every method
 * except onMapStable returns a boolean.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;

public interface OnMapGestureListener {
    boolean onScroll(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onFling(float x, float y);

    void onMapStable();

    boolean onTwoFingerMoveHorizontal(float distance);

    boolean onTwoFingerSingleTap(float x, float y);

    boolean onMove(float x, float y);

    boolean onDoubleTapUp(float x, float y);

    boolean onTwoFingerUp();

    boolean onTwoFingerDown();

    boolean onTwoFingerRotate(PointF first, PointF second, float angle);

    /**
     * Passes the finger distance before and after the step, as doubles, along with both touch
     * points.
     */
    boolean onTwoFingerScale(PointF first, PointF second, double previousDistance, double currentDistance);

    boolean onTwoFingerMoveVertical(float distance);

    boolean onDoubleTapMove(float x, float y);

    boolean onDoubleTapDown(float x, float y);

    boolean onLongPress(float x, float y);

    boolean onDown(float x, float y);

    boolean onUp(float x, float y);
}

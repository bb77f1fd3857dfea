package com.didi.map.alpha.maps.internal;

import android.graphics.PointF;

import com.didi.map.outer.model.GestureListenerHolder;
import com.didi.map.outer.model.MapAllGestureListener;

/**
 * Hands the map view's gestures, two-finger ones included, to the MapAllGestureListeners.
 */
public class AllGestureDispatcher extends GestureListenerHolder {

    public void addListener(MapAllGestureListener listener) {
        super.addListener(listener);
    }

    public void removeListener(MapAllGestureListener listener) {
        super.removeListener(listener);
    }

    public boolean onGestureStart() {
        return false;
    }

    public boolean onGestureEnd() {
        return dispatch(l -> ((MapAllGestureListener) l).onScaleEnd());
    }

    public boolean onRotateStep(float dx, float dy) {
        return dispatch(l -> ((MapAllGestureListener) l).onRotateAngleChanged(dx));
    }

    public boolean onSkewStep(float dx, float dy) {
        return dispatch(l -> ((MapAllGestureListener) l).onSkew(dy));
    }

    public boolean onMoveStart(float cx, float cy) {
        return dispatch(l -> ((MapAllGestureListener) l).onDrag(cx, cy));
    }

    public boolean onMoveEnd(float cx, float cy) {
        return dispatch(l -> ((MapAllGestureListener) l).onMove(cx, cy));
    }

    public boolean onZoomStep(float dx) {
        return dispatch(l -> ((MapAllGestureListener) l).onScale(dx));
    }

    public boolean onTiltStep(float cx, float cy) {
        return dispatch(l -> ((MapAllGestureListener) l).onTwoFingerMoveVertical(cx, cy));
    }

    public boolean onScaleStep(float scale) {
        return dispatch(l -> ((MapAllGestureListener) l).onScale(scale));
    }

    public boolean onTwoFingerMove(PointF first, PointF second, float distance) {
        return dispatch(l -> ((MapAllGestureListener) l).onTwoFingerMoveAgainst(distance));
    }

    public boolean onAngleChange(PointF first, PointF second, double startAngle, double endAngle) {
        return dispatch(l -> ((MapAllGestureListener) l).onTwoFingerRotate(first, second,
                (float) (endAngle - startAngle)));
    }
}

package com.didi.map.alpha.maps.internal;

import android.graphics.PointF;

import com.didi.map.outer.model.GestureListenerHolder;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.MapGestureListener;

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
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= ((MapAllGestureListener) l).onScaleEnd();
        }
        return handled;
    }

    public boolean onRotateStep(float dx, float dy) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= ((MapAllGestureListener) l).onRotateAngleChanged(dx);
        }
        return handled;
    }

    public boolean onSkewStep(float dx, float dy) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= ((MapAllGestureListener) l).onSkew(dy);
        }
        return handled;
    }

    public boolean onMoveStart(float cx, float cy) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= ((MapAllGestureListener) l).onDrag(cx, cy);
        }
        return handled;
    }

    public boolean onMoveEnd(float cx, float cy) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= ((MapAllGestureListener) l).onMove(cx, cy);
        }
        return handled;
    }

    public boolean onZoomStep(float dx) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= ((MapAllGestureListener) l).onScale(dx);
        }
        return handled;
    }

    public boolean onTiltStep(float cx, float cy) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= ((MapAllGestureListener) l).onTwoFingerMoveVertical(cx, cy);
        }
        return handled;
    }

    public boolean onScaleStep(float scale) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= ((MapAllGestureListener) l).onScale(scale);
        }
        return handled;
    }

    public boolean onTwoFingerMove(PointF first, PointF second, float distance) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= ((MapAllGestureListener) l).onTwoFingerMoveAgainst(distance);
        }
        return handled;
    }

    public boolean onAngleChange(PointF first, PointF second, double startAngle, double endAngle) {
        boolean handled = false;
        for (MapGestureListener l : listeners) {
            handled |= ((MapAllGestureListener) l).onTwoFingerRotate(first, second,
                    (float) (endAngle - startAngle));
        }
        return handled;
    }
}

package com.didi.map.outer.model;

import android.graphics.PointF;

/**
 * All gestures, including the two-finger ones; return true to consume the event.
 */
public interface MapAllGestureListener extends MapGestureListener {
    default boolean onDrag(float x, float y) {
        return false;
    }

    default boolean onMove(float x, float y) {
        return false;
    }

    default boolean onDoubleTapMove(float x, float y) {
        return false;
    }

    default boolean onTwoFingerDown(float x, float y) {
        return false;
    }

    default boolean onTwoFingerUp(float x, float y) {
        return false;
    }

    default boolean onTwoFingerUp() {
        return false;
    }

    default boolean onTwoFingerSingleTap(float x, float y) {
        return false;
    }

    default boolean onTwoFingerSingleTap() {
        return false;
    }

    default boolean onTwoFingerMove(float x, float y) {
        return false;
    }

    default boolean onTwoFingerMoveVertical(float x, float y) {
        return false;
    }

    default boolean onTwoFingerMoveHorizontal(float x, float y) {
        return false;
    }

    default boolean onTwoFingerMoveAgainst(float distance) {
        return false;
    }

    default boolean onTwoFingerRotate(PointF first, PointF second, float angle) {
        return false;
    }

    default boolean onTwoFingerScale(PointF first, PointF second, double distance, double scale) {
        return false;
    }

    default boolean onRotate(PointF first, PointF second, float angle) {
        return false;
    }

    default boolean onRotateAngleChanged(float angle) {
        return false;
    }

    default boolean onScale(PointF first, PointF second, double distance, double scale) {
        return false;
    }

    default boolean onScale(float scale) {
        return false;
    }

    default boolean onScaleEnd() {
        return false;
    }

    default boolean onSkew(float angle) {
        return false;
    }

    default boolean onGestureCancel() {
        return false;
    }
}

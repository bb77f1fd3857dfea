package com.didi.map.outer.model;

/**
 * Gestures on the map in screen pixels; return true to consume the event.
 */
public interface MapGestureListener {
    default boolean onDown(float x, float y) {
        return false;
    }

    default boolean onUp(float x, float y) {
        return false;
    }

    default boolean onSingleTap(float x, float y) {
        return false;
    }

    default boolean onDoubleTap(float x, float y) {
        return false;
    }

    default boolean onFling(float x, float y) {
        return false;
    }

    default boolean onScroll(float x, float y) {
        return false;
    }

    default boolean onLongPress(float x, float y) {
        return false;
    }

    default void onMapStable() {
    }
}

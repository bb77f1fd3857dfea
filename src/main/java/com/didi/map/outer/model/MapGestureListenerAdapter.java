package com.didi.map.outer.model;

/**
 * A MapGestureListener that consumes nothing; override the gestures of interest.
 */
public abstract class MapGestureListenerAdapter implements MapGestureListener {
}

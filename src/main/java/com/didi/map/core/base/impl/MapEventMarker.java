package com.didi.map.core.base.impl;

/**
 * Asked to run the camera commands queued so far (the map view asks it after each enqueue).
 */
public interface MapEventMarker {
    void dispatchEvent(Object event);
}

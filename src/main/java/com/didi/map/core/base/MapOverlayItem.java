package com.didi.map.core.base;

/**
 * Told when the map's rotate angle changes, with the new angle.
 */
public interface MapOverlayItem {
    void onZoomChanged(double angle);
}

package com.didi.map.alpha.maps.internal;

import com.didi.map.alpha.adapt.OverlayBase;
import com.didi.map.core.point.GeoPoint;

/**
 * Handles a tap on an overlay of the class it is registered for in OverlayMapView.
 */
public interface InfoWindowHost {
    boolean onTapped(OverlayBase overlay, boolean isClicked, GeoPoint point);
}

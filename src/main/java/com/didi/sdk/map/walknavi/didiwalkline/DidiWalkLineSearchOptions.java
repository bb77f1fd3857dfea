package com.didi.sdk.map.walknavi.didiwalkline;

import com.didi.common.map.model.LatLng;

/**
 * A walking line from one point to another.
 */
public class DidiWalkLineSearchOptions {
    public LatLng from;
    public LatLng to;
}

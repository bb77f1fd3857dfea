package com.didi.sdk.map.walknavi.didiwalkline;

import com.didi.common.map.model.LatLng;

/**
 * A walking line from a to b.
 */
public class DidiWalkLineSearchOptions {
    public LatLng a;
    public LatLng b;
}

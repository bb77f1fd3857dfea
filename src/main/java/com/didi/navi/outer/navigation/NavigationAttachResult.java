/*
 * Mutable public-field record of one route attachment, passed to onUpdateAttachResult with attach
 * point, indices and distance.
 */
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class NavigationAttachResult {
    public int offset;
    public int linkIndex;
    public LatLng attachPoint;
    public float ratio;
    public float distance;
    public int segmentIndex;
    public boolean attached;
    public LatLng projectedPoint;
    public int roadType;
}

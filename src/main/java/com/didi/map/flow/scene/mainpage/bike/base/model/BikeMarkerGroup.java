/*
 * Bundles a list of marker elements under one group key, as a plain data holder with public
 * fields.
 */
package com.didi.map.flow.scene.mainpage.bike.base.model;

import java.util.List;

public class BikeMarkerGroup {

    public String groupKey;
    public List<MarkerElement> markers;

    public BikeMarkerGroup(String groupKey, List<MarkerElement> markers) {
        this.groupKey = groupKey;
        this.markers = markers;
    }
}

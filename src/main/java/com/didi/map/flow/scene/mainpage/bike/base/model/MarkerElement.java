/*
 * Pairs a key with the marker options for one marker, plus a click listener that the constructor
 * leaves null.
 */
package com.didi.map.flow.scene.mainpage.bike.base.model;

import com.didi.common.map.Map;
import com.didi.common.map.model.MarkerOptions;

public class MarkerElement {

    public String key;
    public MarkerOptions options;
    public Map.OnMarkerClickListener clickListener;

    public MarkerElement(String key, MarkerOptions options) {
        this.key = key;
        this.options = options;
    }
}

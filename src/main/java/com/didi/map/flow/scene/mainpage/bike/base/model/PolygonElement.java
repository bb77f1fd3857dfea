/*
 * Pairs a key with the polygon options used to draw one polygon.
 */
package com.didi.map.flow.scene.mainpage.bike.base.model;

import com.didi.common.map.model.PolygonOptions;

public class PolygonElement {

    public String key;
    public PolygonOptions options;

    public PolygonElement(String key, PolygonOptions options) {
        this.key = key;
        this.options = options;
    }
}

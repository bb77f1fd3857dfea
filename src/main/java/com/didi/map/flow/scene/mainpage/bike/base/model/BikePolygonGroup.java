/*
 * Holds a group key, its polygon elements and a selected flag; the two-argument constructor leaves
 * selected false, the Java default for a boolean field.
 */
package com.didi.map.flow.scene.mainpage.bike.base.model;

import java.util.List;

public class BikePolygonGroup {

    public String groupKey;
    public List<PolygonElement> polygons;
    public boolean selected;

    public BikePolygonGroup(String groupKey, List<PolygonElement> polygons) {
        this.groupKey = groupKey;
        this.polygons = polygons;
    }

    public BikePolygonGroup(String groupKey, List<PolygonElement> polygons, boolean selected) {
        this.groupKey = groupKey;
        this.polygons = polygons;
        this.selected = selected;
    }
}

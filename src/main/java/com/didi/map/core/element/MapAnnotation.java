package com.didi.map.core.element;

import com.didi.map.core.point.GeoPoint;

/**
 * A tapped map annotation (a POI label of the base map), as passed to onAnnotationClick.
 */
public class MapAnnotation {
    public final long id;
    public final String name;
    public final GeoPoint position;

    public MapAnnotation(long id, String name, GeoPoint position) {
        this.id = id;
        this.name = name;
        this.position = position;
    }
}

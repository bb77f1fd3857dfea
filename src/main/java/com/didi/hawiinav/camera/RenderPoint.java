/*
 * Pairs a map point with the URL of the image drawn there; the URL is also the image's cache key.
 */
package com.didi.hawiinav.camera;

import com.didi.map.core.point.GeoPoint;

public class RenderPoint {
    public GeoPoint point;
    public String url;
}

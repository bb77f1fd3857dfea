package com.didi.map.base;

import com.didi.map.core.point.DoublePoint;

/**
 * A label the engine places on a route (road name, bubble): its text, kind, route and position
 * in world coordinates.
 */
public class TextLableOnRoute {
    public String name;
    public int type;
    public long routeID;
    public double posX;
    public double posY;
    public int flag;
    public String chargeInfo;
    /** Position as (longitude, latitude) in degrees. */
    public final DoublePoint position = new DoublePoint();
    /** Position on the screen, in pixels. */
    public final DoublePoint screenPosition = new DoublePoint();
}

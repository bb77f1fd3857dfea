package com.didi.map.base;

/**
 * A label the engine places on a route (road name, bubble): its text, kind, route and position
 * in world coordinates.
 */
public class TextLableOnRoute {
    public String name;
    /** Position as (longitude, latitude) in degrees. */
    public final com.didi.map.core.point.DoublePoint position = new com.didi.map.core.point.DoublePoint();
    /** Position on the screen, in pixels. */
    public final com.didi.map.core.point.DoublePoint screenPosition = new com.didi.map.core.point.DoublePoint();
    public int type;
    public long routeID;
    public double posX;
    public double posY;
    public int flag;
    public String chargeInfo;
}

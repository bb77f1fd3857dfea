package com.didi.map.base;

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
}

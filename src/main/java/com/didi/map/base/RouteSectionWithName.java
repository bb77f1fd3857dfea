package com.didi.map.base;

/**
 * A stretch of a route, from point index startNum to endNum, with its road name (UTF-8) and
 * the colour and type used to label it.
 */
public class RouteSectionWithName {
    public int startNum;
    public int endNum;
    public int color;
    public byte[] roadName;
    public int type;
}

package com.didi.flp.data_structure;

/**
 * A road link near a position, as the map engine's fishbone query returns it.
 */
public class LinkBrief {
    public long linkId;
    public boolean isRoutePlan;
    public LinkGeoPointGcj[] points;
}

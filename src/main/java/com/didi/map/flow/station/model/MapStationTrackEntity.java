package com.didi.map.flow.station.model;

/**
 * What the station card's events carry.
 */
public class MapStationTrackEntity {
    public String poiId;
    public String searchId;
    public String phoneNum;
    public int cityId;
}

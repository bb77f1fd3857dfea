package com.sdk.poibase.model;

import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.poi.PickUpShiftBoxInfo;
import com.sdk.poibase.model.poi.SpecialPoiGuidance;
import com.sdk.poibase.model.poi.StationInfo;
import com.sdk.poibase.model.poi.StationV2Info;

import java.io.Serializable;

/**
 * Name, address and position of a POI.
 */
public class RpcPoiBaseInfo implements Serializable, Cloneable {
    public String poi_id;
    public String poi_source;
    public String category;
    public String categoryCode;
    public String baseMap;
    public String displayname;
    public String address;
    public String addressAll;
    public double lat;
    public double lng;
    public int city_id = -1;
    public String city_name;
    public String coordinate_type;
    public String srctag;
    public java.util.ArrayList<PoiTag> poi_tag;

    /**
     * A label the server puts on a place (its name is shown and tracked).
     */
    public static class PoiTag implements Serializable {
        public String name;
    }
    public int is_recommend_absorb;
    public double weight;
    public String searchId;
    public int countryId;
    public String countryCode;
    public SpecialPoiGuidance guidance;
    public PickUpShiftBoxInfo pickUpShiftBoxInfo;
    public StationInfo stationInfo;
    public StationV2Info stationV2Info;

    public RpcPoiBaseInfo() {
    }

    public String getAddress() {
        return address;
    }

    public SpecialPoiGuidance getGuidance() {
        return guidance;
    }

    public PickUpShiftBoxInfo getPickUpShiftBoxInfo() {
        return pickUpShiftBoxInfo;
    }

    public StationInfo getStationInfo() {
        return stationInfo;
    }

    public StationV2Info getStationV2Info() {
        return stationV2Info;
    }

    @Override
    public RpcPoiBaseInfo clone() {
        try {
            return (RpcPoiBaseInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The city of this place, as the city picker shows it.
     */
    public RpcCity toRpcCity() {
        RpcCity city = new RpcCity();
        city.cityId = city_id;
        city.name = city_name;
        city.lat = lat;
        city.lng = lng;
        city.coordinate_type = coordinate_type;
        return city;
    }

    public RpcCity getCity() {
        return toRpcCity();
    }

    @Override
    public String toString() {
        return "RpcPoiBaseInfo{poi_id=" + poi_id + ", displayname=" + displayname + ", lat=" + lat
                + ", lng=" + lng + ", city_id=" + city_id + "}";
    }
}

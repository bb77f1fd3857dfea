/*
 * Mutable holder for a chosen departure. It keeps the poi from the server, display text (name,
 * address, short name, labels), area data (fence, pick-up shift box, station info and its V2
 * form), related pois, a count, guidance, and whether it came from search along with that search's
 * city id. The constructor sets only the poi, the search flag and the city id. Every other field
 * stays null, or 0 for count, until its setter runs. Getters return the stored references as they
 * are.
 */
package com.didi.sdk.map.mappoiselect.model;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.PickUpShiftBoxInfo;
import com.sdk.poibase.model.poi.SpecialPoiGuidance;
import com.sdk.poibase.model.poi.StationInfo;
import com.sdk.poibase.model.poi.StationV2Info;

import java.util.ArrayList;

public class DepartureAddress {
    private RpcPoi poi;
    private String name;
    private FenceInfo fenceInfo;
    private PickUpShiftBoxInfo pickUpShiftBoxInfo;
    private ArrayList<String> labels;
    private String address;
    private String shortName;
    private ArrayList<RpcPoi> relatedPois;
    private int count;
    private SpecialPoiGuidance guidance;
    private StationInfo stationInfo;
    private StationV2Info stationV2Info;
    private boolean fromSearch;//是否搜索结果
    private String cityId;//搜索结果cityId

    /**
     * Fields not set here keep Java defaults, so callers must handle null labels, related pois,
     * fence and station info until setters fill them.
     */
    public DepartureAddress(RpcPoi poi, boolean fromSearch, String cityId){
        this.poi=poi;
        this.fromSearch = fromSearch;
        this.cityId = cityId;
    }

    public void setStationInfo(StationInfo stationInfo) {
        this.stationInfo = stationInfo;
    }

    public void setStationV2Info(StationV2Info stationV2Info) {
        this.stationV2Info = stationV2Info;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public String  getName(){
        return name;
    }

    public String getCityId() {
        return cityId;
    }

    public PickUpShiftBoxInfo getPickUpShiftBoxInfo() {
        return pickUpShiftBoxInfo;
    }

    public FenceInfo getFenceInfo() {
        return fenceInfo;
    }

    public ArrayList<String> getLabels() {
        // Returns the same list given to setLabels, so changes made by the caller show up in this
        // object.
        return labels;
    }

    public String getAddress() {
        return address;
    }

    public String getShortName() {
        return shortName;
    }

    public ArrayList<RpcPoi> getRelatedPois() {
        // Same sharing as labels: the stored list itself is returned.
        return relatedPois;
    }

    public int getCount() {
        return count;
    }

    public SpecialPoiGuidance getGuidance() {
        return guidance;
    }


    public StationInfo getStationInfo() {
        return stationInfo;
    }

    public StationV2Info getStationV2Info() {
        return stationV2Info;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }

    /** @Deprecated 已废弃，请使用{@link #isFromSearch()}*/
    @Deprecated
    public boolean isFromSearchAlias() {
        // Forwards to isFromSearch, so both always agree.
        return isFromSearch();
    }

    public void setPoi(RpcPoi poi) {
        // Replaces only the poi; fromSearch and cityId keep their values and must be updated
        // separately when they describe the new poi.
        this.poi = poi;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setPickUpShiftBoxInfo(PickUpShiftBoxInfo info) {
        this.pickUpShiftBoxInfo = info;
    }

    public void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setRelatedPois(ArrayList<RpcPoi> relatedPois) {
        this.relatedPois = relatedPois;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGuidance(SpecialPoiGuidance guidance) {
        this.guidance = guidance;
    }
}

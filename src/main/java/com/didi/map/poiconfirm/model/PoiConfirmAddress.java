/*
 * Mutable holder for one address shown while a location is being confirmed: the underlying poi,
 * display text, fence, tags, recommended pois, station and guidance data, plus a resolve status
 * and whether the address came from search. Only poi, address and the search flag are set by the
 * constructor; every other field stays null, or 0 for status, until its setter runs. Lists are
 * stored and returned as the same references, so a caller that changes a returned list changes
 * this object too.
 */
package com.didi.map.poiconfirm.model;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.SpecialPoiGuidance;
import com.sdk.poibase.model.poi.StationInfo;

import java.util.ArrayList;

/**
 * 地址
 */
public class PoiConfirmAddress {

    private RpcPoi poi;
    private String displayName;
    private FenceInfo fenceInfo;
    private ArrayList<String> tags;
    private String title;
    private String address;
    private ArrayList<RpcPoi> recommendPois;
    private int status;//当前位置解析状态，1 为解析结束
    private SpecialPoiGuidance specialGuidance;
    private StationInfo stationInfo;
    private boolean fromSearch;//是否来自搜索的结果

    /**
     * The constructor leaves status at 0, so isResolved is false until setStatus(1) is called.
     */
    public PoiConfirmAddress(RpcPoi poi, boolean fromSearch, String address) {
        this.poi = poi;
        this.fromSearch = fromSearch;
        this.address = address;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public String getDisplayName() {
        return displayName;
    }

    public FenceInfo getFenceInfo() {
        return fenceInfo;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public ArrayList<RpcPoi> getRecommendPois() {
        return recommendPois;
    }

    public int getStatus() {
        return status;
    }

    public SpecialPoiGuidance getSpecialGuidance() {
        return specialGuidance;
    }

    public StationInfo getStationInfo() {
        return stationInfo;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }

    /**
     * Only the exact value 1 counts as resolved; any other status, including the default 0,
     * returns false.
     */
    public boolean isResolved() {
        return status == 1;
    }

    /**
     * Delegates to isFromSearch, so both always report the same flag.
     */
    @Deprecated
    public boolean isFromSearchLegacy() {
        return isFromSearch();
    }


    public void setPoi(RpcPoi poi) {
        this.poi = poi;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRecommendPois(ArrayList<RpcPoi> recommendPois) {
        this.recommendPois = recommendPois;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSpecialGuidance(SpecialPoiGuidance specialPoiGuidance) {
        this.specialGuidance = specialPoiGuidance;
    }

    public void setStationInfo(StationInfo stationInfo) {
        this.stationInfo = stationInfo;
    }

}

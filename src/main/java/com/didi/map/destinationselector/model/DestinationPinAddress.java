/*
 * Holds the address found for the pin's position, together with its POI and the details returned
 * with it, such as fence, station and guidance data. The constructor fills only the POI, the city
 * and the fromUser flag. Every other field stays null or 0 until its setter runs.
 */
package com.didi.map.destinationselector.model;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.SpecialPoiGuidance;
import com.sdk.poibase.model.poi.StationInfo;

import java.util.ArrayList;

public class DestinationPinAddress {
    private RpcPoi poi;
    private String addressText;
    private String cityName;
    private FenceInfo fenceInfo;
    private ArrayList<String> labels;
    private String summary;
    private ArrayList<RpcPoi> nearbyPois;
    private int rank;
    private SpecialPoiGuidance specialPoiGuidance;
    private StationInfo stationInfo;
    /**
     * No setter exists for this flag, so the value given to the constructor holds for the object's
     * whole life.
     */
    private boolean fromUser;

    public DestinationPinAddress(RpcPoi poi, boolean fromUser, String cityName) {
        this.poi = poi;
        this.fromUser = fromUser;
        this.cityName = cityName;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public String getAddressText() {
        return addressText;
    }

    public String getCityName() {
        return cityName;
    }

    public FenceInfo getFenceInfo() {
        return fenceInfo;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object too.
     */
    public ArrayList<String> getLabels() {
        return labels;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<RpcPoi> getNearbyPois() {
        return nearbyPois;
    }

    public int getRank() {
        return rank;
    }

    public SpecialPoiGuidance getSpecialPoiGuidance() {
        return specialPoiGuidance;
    }

    public StationInfo getStationInfo() {
        return stationInfo;
    }

    /**
     * Whether the place is a recommended point that the pin snaps to.
     */
    public boolean isRecommend() {
        // True only when poi and base_info both exist and is_recommend_absorb is exactly 1; 0, 2
        // or any other value gives false.
        return poi != null && poi.base_info != null && poi.base_info.is_recommend_absorb == 1;
    }

    public boolean isFromUser() {
        return fromUser;
    }

    /**
     * Gives the same result as isFromUser.
     */
    @Deprecated
    public boolean checkFromUser() {
        return this.isFromUser();
    }

    public void setPoi(RpcPoi poi) {
        this.poi = poi;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    /**
     * Keeps the reference it is given, so later changes to that list show here.
     */
    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Keeps the reference it is given, so later changes to that list show here.
     */
    public void setNearbyPois(ArrayList<RpcPoi> nearbyPois) {
        this.nearbyPois = nearbyPois;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSpecialPoiGuidance(SpecialPoiGuidance specialPoiGuidance) {
        this.specialPoiGuidance = specialPoiGuidance;
    }

    public void setStationInfo(StationInfo stationInfo) {
        this.stationInfo = stationInfo;
    }
}

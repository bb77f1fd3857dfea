/*
 * Wraps an Address as a pickup candidate, with display text, station and fence data, and selection
 * and confirmation flags. The constructors set only the address, the fixed and search flags, the
 * source and the position, and all other fields keep their defaults until assigned. isAvailable
 * decides usability from those flags and the address status.
 */
package com.didi.map.model;

import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.PickUpShiftBoxInfo;
import com.sdk.poibase.model.poi.StationInfo;
import com.sdk.poibase.model.poi.StationV2Info;

import java.util.ArrayList;

/**
 * 起点数据
 */
public class DepartureAddress {
    /**
     * 地址
     */
    public Address address;

    public int sortIndex;

    public String title;
    public String subtitle;

    /**
     * 选中状态
     */
    public boolean selected = false;

    public StationInfo stationInfo;

    public boolean isFixed;
    public boolean isFromSearch;
    public String source;
    public ArrayList<Address> addressList;
    public String poiName;
    public AboardInfo aboardInfo;
    public PickUpShiftBoxInfo shiftBoxInfo;
    public ArrayList<String> tagList;
    public String note;
    public StationV2Info stationV2Info;
    public int position;
    /**
     * 是否已经确认
     */
    public boolean confirmed = false;
    public String tag;
    public String nearbyName;
    public String nearbyInfo;
    public String districtName;
    public int sourceType;
    public FenceInfo fenceInfo;

    @Deprecated
    private boolean legacyFlag;

    public DepartureAddress(Address address, boolean isFixed, boolean isFromSearch, String source, int position) {
        this.address = address;
        this.isFixed = isFixed;
        this.isFromSearch = isFromSearch;
        this.source = source;
        this.position = position;
    }

    public DepartureAddress(Address address, boolean isFixed, boolean isFromSearch, String source) {
        // position defaults to 0.
        this(address, isFixed, isFromSearch, source, 0);
    }

    public Address getAddress() {
        return address;
    }

    /**
     * True whenever isFixed or isFromSearch is set, even with a null address. Otherwise it needs a
     * non-null address whose getAvailableStatus() is 1; for example, both flags false with status
     * 0 gives false.
     */
    public boolean isAvailable() {
        return isFixed || isFromSearch || (address != null && address.getAvailableStatus() == 1);
    }

    /**
     * Gives the same result as isAvailable.
     */
    @Deprecated
    public boolean isAvailableLegacy() {
        return isAvailable();
    }

    /**
     * Replacing with null makes isAvailable depend on the flags alone.
     */
    public void setAddress(Address address) {
        this.address = address;
    }
}

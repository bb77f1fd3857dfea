package com.sdk.poibase.model;


import java.io.Serializable;

/**
 * A POI of a reply: base info, map texts and the special POIs around it.
 */
public class RpcPoi implements Serializable {
    public RpcPoiBaseInfo base_info;
    public RpcPoiExtendInfo extend_info;
    public String specialPoiList;
    public int[] geofence;
    public String searchId;
    public long curTimeMills;

    public RpcPoi() {
    }

    public RpcPoi(RpcPoiBaseInfo baseInfo) {
        this.base_info = baseInfo;
    }

    public boolean isBaseInfoValid() {
        return base_info != null && !(base_info.lat == 0 && base_info.lng == 0);
    }

    public boolean isValid() {
        return isBaseInfoValid();
    }

    /**
     * The POI to board at.
     */
    public RpcPoi getDeparturePoi() {
        return this;
    }

    @Override
    public String toString() {
        return "RpcPoi{base_info=" + base_info + ", searchId=" + searchId + "}";
    }
}

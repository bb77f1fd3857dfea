package com.sdk.poibase;

import android.content.Context;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;

/**
 * A request of the pin selectors and station pickers.
 */
public class PoiSelectParam extends CommonParam {
    public int businessType;
    public String requestSrcType;
    public double reverseLat;
    public double reverseLng;
    public double userLat;
    public double userLng;
    public float userLocAccuracy;
    public String userLocProvider;
    public String requestSourceType;
    public String requesterType;
    public String fromSrcTag;
    public long localTime;
    public RpcPoiBaseInfo searchTargetAddress;
    public RpcPoiBaseInfo startPoint;
    public RpcPoiBaseInfo destPoint;
    public RpcPoiBaseInfo dropOffInitialPoiInfor;
    public RpcPoiBaseInfo preChoosePoiInfor;

    /**
     * The common parameters and the point the pin asks about (from_lat, from_lng).
     */
    @Override
    public HashMap<String, Object> buildParams(Context ctx) {
        HashMap<String, Object> map = super.buildParams(ctx);
        RpcPoiBaseInfo point = askedPoint();
        if (point != null) {
            map.put("from_lat", point.lat);
            map.put("from_lng", point.lng);
        }
        return map;
    }

    protected RpcPoiBaseInfo askedPoint() {
        return searchTargetAddress;
    }

    @Override
    public PoiSelectParam clone() {
        try {
            return (PoiSelectParam) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

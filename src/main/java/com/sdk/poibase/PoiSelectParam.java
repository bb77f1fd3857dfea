package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoiBaseInfo;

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

    @Override
    public PoiSelectParam clone() {
        try {
            return (PoiSelectParam) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

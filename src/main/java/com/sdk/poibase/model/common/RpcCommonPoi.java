package com.sdk.poibase.model.common;

import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;

import java.io.Serializable;

/**
 * A kept place (home, company, ...).
 */
public class RpcCommonPoi implements Serializable {
    public int type;
    public String poi_id;
    public String name;
    public String displayName;
    public String address;
    public double latitude;
    public double longitude;
    public RpcPoiBaseInfo base_info;
    public RpcPoiExtendInfo extend_info;
}

package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

/**
 * One stop of a route being edited: its kind (start 1, end 2, way point 5), its place and city,
 * whether it may be edited, and where the place came from (recommended or searched).
 */
public class WayPointDataPair implements Serializable {
    public static final String SOURCE_TYPE_REC = "rec";
    public static final String SOURCE_TYPE_SUG = "sug";

    public int addressType;
    public RpcPoi rpcPoi;
    public RpcCity rpcCity;
    public boolean isEnableEdit;
    public String sourceType;
}

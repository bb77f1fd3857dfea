package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/**
 * A point of a trip (start or end) as the picker holds it.
 */
public class PoiSelectPointPair implements Serializable {
    public RpcPoi rpcPoi;
    public int addressType;

    public PoiSelectPointPair() {
    }

    public PoiSelectPointPair(RpcPoi rpcPoi) {
        this.rpcPoi = rpcPoi;
    }

    public boolean isRpcPoiValid() {
        return rpcPoi != null && rpcPoi.isBaseInfoValid();
    }

    public boolean isValid() {
        return isRpcPoiValid();
    }
}

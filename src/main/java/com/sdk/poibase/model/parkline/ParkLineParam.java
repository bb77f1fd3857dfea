package com.sdk.poibase.model.parkline;

import android.content.Context;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;

/**
 * Request of the POI server's parkline endpoint.
 */
public class ParkLineParam extends PoiSelectParam {
    public RpcPoiBaseInfo address;

    /**
     * The place the line starts at goes as from_lat, from_lng.
     */
    @Override
    public HashMap<String, Object> buildParams(Context ctx) {
        HashMap<String, Object> map = super.buildParams(ctx);
        if (address != null) {
            map.put("from_lat", address.lat);
            map.put("from_lng", address.lng);
        }
        return map;
    }
}

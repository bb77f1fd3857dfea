package com.sdk.poibase.model.parkline;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/**
 * Request of the POI server's parkline endpoint.
 */
public class ParkLineParam extends PoiSelectParam {
    public RpcPoiBaseInfo address;

    /**
     * The place the line starts at is the point asked about.
     */
    @Override
    protected RpcPoiBaseInfo askedPoint() {
        return address;
    }
}

package com.sdk.poibase.model.dropoff;

import com.sdk.poibase.PoiSelectParam;

/**
 * Request of the POI server's dropoff endpoint.
 */
public class DropOffPointParam extends PoiSelectParam {
}

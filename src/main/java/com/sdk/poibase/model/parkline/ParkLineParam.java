package com.sdk.poibase.model.parkline;

import com.sdk.poibase.PoiSelectParam;

/**
 * Request of the POI server's parkline endpoint.
 */
public class ParkLineParam extends PoiSelectParam {
}

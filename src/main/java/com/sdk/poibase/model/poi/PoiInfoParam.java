package com.sdk.poibase.model.poi;

import com.sdk.poibase.PoiSelectParam;

/**
 * Request of the POI server's poi endpoint.
 */
public class PoiInfoParam extends PoiSelectParam {
}

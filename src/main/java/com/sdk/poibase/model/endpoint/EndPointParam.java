package com.sdk.poibase.model.endpoint;

import com.sdk.poibase.PoiSelectParam;

/**
 * Request of the POI server's endpoint endpoint.
 */
public class EndPointParam extends PoiSelectParam {
}

package com.sdk.poibase.model.startpoint;

import com.sdk.poibase.PoiSelectParam;

/**
 * Request of the POI server's startpoint endpoint.
 */
public class StartPointParam extends PoiSelectParam {
}

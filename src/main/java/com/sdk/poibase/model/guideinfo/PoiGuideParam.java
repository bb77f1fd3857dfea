package com.sdk.poibase.model.guideinfo;

import com.sdk.poibase.PoiSelectParam;

/**
 * Request of the POI server's guideinfo endpoint.
 */
public class PoiGuideParam extends PoiSelectParam {
}

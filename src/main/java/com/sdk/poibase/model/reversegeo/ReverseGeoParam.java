package com.sdk.poibase.model.reversegeo;

import android.content.Context;

import com.sdk.poibase.PoiSelectParam;

import java.util.HashMap;

/**
 * Request of the POI server's reversegeo endpoint.
 */
public class ReverseGeoParam extends PoiSelectParam {

    public static HashMap<String, Object> buildParams(Context context, ReverseGeoParam param) {
        HashMap<String, Object> map = param.buildParams(context);
        map.put("from_lat", param.reverseLat);
        map.put("from_lng", param.reverseLng);
        return map;
    }
}

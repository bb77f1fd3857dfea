package com.sdk.address.city.track;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * 城市选择的埋点
 */
public class CityTrack {

    /** The city page opened before the address page, for the given address type. */
    public static void trackCitySelectShow(int addressType) {
        Map<String, Object> params = new HashMap<>();
        params.put("address_type", addressType);
        Omega.trackEvent("poi_city_select_sw", params);
    }
}

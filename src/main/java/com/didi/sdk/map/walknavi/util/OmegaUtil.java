package com.didi.sdk.map.walknavi.util;

import com.didi.common.map.MapVendor;
import com.didi.sdk.map.walknavi.WalkNaviLineType;
import com.didi.sdk.map.walknavi.WalkParams;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

/**
 * Omega events of the walking line.
 */
public final class OmegaUtil {

    private OmegaUtil() {
    }

    /**
     * The length of a line drawn, under the caller's event id.
     */
    public static void trackLineDistance(String eventId, int distance) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("distance", distance);
        Omega.trackEvent(eventId, "", params);
    }

    /**
     * How the line of an order is made.
     */
    public static void trackLineType(WalkParams.UserType userType, int cityId, int productId, WalkNaviLineType type, MapVendor vendor, int distance) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_type", userType == null ? "" : userType.name());
        params.put("city_id", cityId);
        params.put("product_id", productId);
        params.put("line_type", type == null ? "" : type.name());
        params.put("map_vendor", vendor == null ? "" : vendor.name());
        params.put("distance", distance);
        Omega.trackEvent("map_walkline_type", "", params);
    }
}

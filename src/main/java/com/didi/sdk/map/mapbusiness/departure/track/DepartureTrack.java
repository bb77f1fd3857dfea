/*
 * Reports map departure-point interactions as analytics events through Omega.trackEvent, each call
 * sending one event name, an empty second argument and a map of parameters. The four
 * recommendation events (automatic adsorb, click, drag and switch) share one parameter layout
 * built from an Address, while the pin-move and failure events build their own maps. All methods
 * are static and stateless, and each returns without sending anything when its required input is
 * null.
 */
package com.didi.sdk.map.mapbusiness.departure.track;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.map.mapbusiness.departure.model.DeparturePrickModel;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

public class DepartureTrack {
    private static final String RECOMMEND_SW_EVENT = "map_recommend_sw";
    private static final String AUTO_ADSORB_EVENT = "map_recommend_autoAdsorb";
    private static final String DRAG_EVENT = "map_recommend_drag";
    private static final String CLICK_EVENT = "map_recommend_ck";
    private static final String REGOTOP_FAIL_EVENT = "com_map_regotop_fail";

    private static final String RECOMMEND_LOCATION_KEY = "recommend_location";
    private static final String RECOMMEND_LNG_KEY = "recommend_lng";
    private static final String RECOMMEND_LAT_KEY = "recommend_lat";
    private static final String SRC_TAG_KEY = "srctag";

    /**
     * Builds the shared parameter map from the display name, longitude, latitude and the srcTag
     * field under the fixed keys above. It returns null for a null address, though each public
     * caller has already checked for that.
     */
    private static HashMap<String, Object> buildAddressParams(Address address) {
        if (address == null) {
            return null;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put(RECOMMEND_LOCATION_KEY, address.getDisplayName());
        params.put(RECOMMEND_LNG_KEY, address.getLongitude());
        params.put(RECOMMEND_LAT_KEY, address.getLatitude());
        params.put(SRC_TAG_KEY, address.srcTag);
        return params;
    }

    private static final String PIN_MOVE_EVENT = "pin_move";

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;

    /**
     * Copies the position, type, method and first-move flag from the model without checking them.
     */
    public static void trackPinMove(DeparturePrickModel pickModel) {
        if (pickModel == null) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("lon", pickModel.longitude);  // pin移动后的位置
        params.put("lat", pickModel.latitude);
        params.put("type", pickModel.type);
        params.put("method", pickModel.method);
        params.put("if_first", pickModel.ifFirst);

        Omega.trackEvent(PIN_MOVE_EVENT, "", params);
    }

    public static void trackRegotopFail(
            LatLng userLatLng, LatLng pinLatLng, String phoneNum, int errorCode, String errorMsg
    ) {
        // Both locations are required because their toString forms become the user_loc and pin_loc
        // values. phoneNum and errorMsg are not checked and may be stored as null.
        if (userLatLng == null || pinLatLng == null) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("user_loc", userLatLng.toString());  // 用户位置
        params.put("pin_loc", pinLatLng.toString());  // pin点位置
        params.put("phone_num", phoneNum);
        params.put("errorcode", errorCode);
        params.put("errormessage", errorMsg);

        Omega.trackEvent(REGOTOP_FAIL_EVENT, "", params);
    }

    public static void trackAutoAdsorb (Address address) {
        if (address == null) return;
        HashMap<String, Object> params = buildAddressParams(address);
        Omega.trackEvent(AUTO_ADSORB_EVENT, "", params);
    }

    public static void trackClick (Address address) {
        if (address == null) return;
        HashMap<String, Object> params = buildAddressParams(address);
        Omega.trackEvent(CLICK_EVENT, "", params);
    }

    public static void trackDrag (Address address) {
        if (address == null) return;
        HashMap<String, Object> params = buildAddressParams(address);
        Omega.trackEvent(DRAG_EVENT, "", params);
    }

    public static void trackSwitch (Address address) {
        if (address == null) return;
        HashMap<String, Object> params = buildAddressParams(address);
        Omega.trackEvent(RECOMMEND_SW_EVENT, "", params);
    }


}

package com.didi.sdk.address.address.track;

import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.city.entity.City;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址选择页的埋点信息
 */
public class AddressTrack {

    private static Map<String, Object> base(AddressParam param, String query) {
        Map<String, Object> params = new HashMap<>();
        params.put("type_od", param == null ? "other" : (param.addressType == AddressParam.ADDRESS_TYPE_START ? "o" : param.addressType == AddressParam.ADDRESS_TYPE_END ? "d" : "other"));
        if (param != null) {
            params.put("product_id", param.productid);
        }
        params.put("query", query);
        return params;
    }

    public static void trackCityInput(AddressParam param, String query, String cityQuery) {
        Map<String, Object> params = base(param, query);
        params.put("city_query", cityQuery);
        Omega.trackEvent("tone_p_x_adrs_cityqryinput_ck", params);
    }

    public static void trackClearClick(AddressParam param) {
        Omega.trackEvent("tone_p_x_adrs_clear_ck", base(param, null));
    }

    public static void trackCancelClick(AddressParam param, String query) {
        Omega.trackEvent("tone_p_x_adrs_cancel_ck", base(param, query));
    }

    public static void trackCityClick(AddressParam param, String query) {
        Omega.trackEvent("tone_p_x_adrs_city_ck", base(param, query));
    }

    public static void trackHomeClick(AddressParam param, String name) {
        Map<String, Object> params = base(param, null);
        params.put("content", name);
        Omega.trackEvent("tone_p_x_adrs_home_ck", params);
    }

    public static void trackCompanyClick(AddressParam param, String name) {
        Map<String, Object> params = base(param, null);
        params.put("content", name);
        Omega.trackEvent("tone_p_x_adrs_company_ck", params);
    }

    public static void trackCitySelected(AddressParam param, City city, String query, String cityQuery) {
        Map<String, Object> params = base(param, query);
        params.put("city_query", cityQuery);
        if (city != null) {
            params.put("content", city.name);
        }
        Omega.trackEvent("tone_p_x_adrs_citylst_ck", params);
    }

    public static void trackAddressSelected(AddressParam param, Address address, String query, String position, String subPosition) {
        Map<String, Object> params = base(param, query);
        params.put("position", position);
        params.put("sub_position", subPosition);
        if (address != null) {
            params.put("content", address.getDisplayName());
            params.put("uid", address.uid);
        }
        Omega.trackEvent("tone_p_x_adrs_suglst_ck", params);
    }
}

/*
 * Reports address lookup failures to the Omega event tracker. Each track method builds a new map
 * holding the user location, the text values, the fixed ERROR_CODE and the error message, then
 * sends it under its own event name. formatLocation renders a location as "lat/lng:(lat, lng)" and
 * returns an empty string for a null address, so callers may pass null locations.
 */
package com.didi.sdk.address.util;

import com.didi.sdk.address.address.entity.Address;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

public class TraceUtil {

    /**
     * Every event sends this same value; the failure detail travels in errormessage.
     */
    public static final int ERROR_CODE = -1;

    private static String formatLocation(Address address) {
        if (address == null) {
            return "";
        }
        return "lat/lng:(" + address.latitude + ", " + address.longitude + ")";
    }

    public static void trackRecFail(Address address, String addressString, String error) {
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("user_loc", formatLocation(address));
        values.put("phone_num", addressString);
        values.put("errorcode", ERROR_CODE);
        values.put("errormessage", error);
        Omega.trackEvent("com_map_rec_fail", "", values);
    }

    public static void trackRegeoListFail(Address userAddress, Address pinAddress, String phoneNum, String error) {
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("user_loc", formatLocation(userAddress));
        // Only this event also reports a second location, pin_loc, alongside the user location.
        values.put("pin_loc", formatLocation(pinAddress));
        values.put("phone_num", phoneNum);
        values.put("errorcode", ERROR_CODE);
        values.put("errormessage", error);
        Omega.trackEvent("com_map_regolist_fail", "", values);
    }

    public static void trackSugFail(Address userAddress, String phoneNum, String error) {
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("user_loc", formatLocation(userAddress));
        values.put("phone_num", phoneNum);
        values.put("errorcode", ERROR_CODE);
        values.put("errormessage", error);
        Omega.trackEvent("com_map_sug_fail", "", values);
    }
}

/*
 * Removes a trailing city suffix, read from a string resource, from a city name.
 */
package com.didi.sdk.address.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.address.R;

/**
 * 城市相关util
 * 
 */
public class CityUtil {
    /**
     * 处理尾部"市"字
     * 
     * @param cityName
     */
    public static String trimCitySuffix(Context ctx, CharSequence cityName) {
        String temp = "";
        if (!TextUtils.isEmpty(cityName)) {
            temp = cityName.toString();
            // The suffix is the single last character, so it can match only a one-character
            // resource string.
            CharSequence suffix = cityName.subSequence(cityName.length() - 1,
                    cityName.length());
            String city = ctx.getResources().getString(R.string.one_address_city);
            // Names of two characters or fewer are kept whole; a three-character name ending in
            // the suffix returns its first two characters, and a null or empty name returns the
            // empty string.
            if (city.equals(suffix) && cityName.length() > 2) {
                temp = cityName.subSequence(0, cityName.length() - 1).toString();
            }
        }
        return temp;

    }
}

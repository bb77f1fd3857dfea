package com.sdk.address.util;

import android.content.Context;

/**
 * The city name as the picker shows it: the suffix "市" dropped.
 */
public class CityUtil {
    public static String formatCityName(Context context, String name) {
        if (name == null) {
            return "";
        }
        return name.length() > 1 && name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}

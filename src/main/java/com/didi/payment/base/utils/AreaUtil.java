package com.didi.payment.base.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Which area the user pays in, from the host's "lang" and "country" params. The primary region is
 * simplified Chinese, the secondary traditional Chinese, other regions any other language.
 */
public class AreaUtil {

    public static boolean isPrimaryRegionLang(String lang) {
        return TextUtils.isEmpty(lang) || "zh-CN".equalsIgnoreCase(lang);
    }

    public static boolean isSecondaryRegionLang(String lang) {
        return "zh-TW".equalsIgnoreCase(lang) || "zh-HK".equalsIgnoreCase(lang);
    }

    public static boolean isOtherRegionLang(String lang) {
        return !isPrimaryRegionLang(lang) && !isSecondaryRegionLang(lang);
    }

    public static boolean isDomesticArea(Context context) {
        String country = PayBaseParamUtil.getStringParam(context, "country");
        return TextUtils.isEmpty(country) || "CN".equalsIgnoreCase(country);
    }
}

/*
 * Reads remote toggle configuration to decide cashier features. getTerminalCode looks up a per-key
 * terminal code in a JSON config. isNewCashierEnabled checks an A/B parameter for the value t2.
 * isTravelProductLineEnabled applies a product-line filter, then its own toggle, then falls back
 * to the t2 check.
 */
package com.didi.payment.hummer.utils;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import org.json.JSONObject;

public class HummerPayApolloUtils {
    private static String LOG_TAG = "HummerPay";
    private static String CLASS_TAG = "HummerPayApolloUtils";

    /**
     * Returns empty for an empty key, for a null toggle or one whose a() is false, for an empty
     * config, or when parsing fails.
     */
    public static String getTerminalCode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            IToggle iToggle = Apollo.n("cashier_common_config");
            if (iToggle != null && iToggle.a()) {
                String str2 = iToggle.b().getParam("configs", "{}");
                if (TextUtils.isEmpty(str2)) {
                    return "";
                }
                // The config is a JSON object keyed by str. A missing key makes optJSONObject
                // return null, and the exception that follows is caught, so the result is empty.
                return new JSONObject(str2).optJSONObject(str).optString("tc_terminal_android");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNewCashierEnabled() {
        IToggle iToggle = Apollo.n("new_cashier_ABtest");
        String str = iToggle.b().getParam("new_cashier", "");
        if (!TextUtils.isEmpty(str) && str.equals("t2")) {
            return true;
        }
        return false;
    }

    public static boolean isTravelProductLineEnabled(int i) {
        IToggle iToggle = Apollo.n("unipay_hummer_travel_switch");
        String str = iToggle.b().getParam("productLines", "");
        // An empty productLines means no restriction. Otherwise i must equal one of the
        // comma-separated entries of that text, e.g. 3 does not match "13,20".
        if (!TextUtils.isEmpty(str) && (TextUtils.isEmpty(str) || !containsLine(str, i))) {
            return false;
        }
        // Once the filter passes, this toggle decides first. Only when its a() is false does the
        // result depend on the t2 check.
        if (iToggle.a()) {
            return true;
        }
        return isNewCashierEnabled();
    }

    private static boolean containsLine(String str, int i) {
        for (String s : str.split(",")) {
            if (s.trim().equals(String.valueOf(i))) {
                return true;
            }
        }
        return false;
    }
}

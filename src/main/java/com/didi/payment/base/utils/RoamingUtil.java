/*
 * Returns the "host" param of the app_roaming_wallet_url_toggle toggle, but only when AreaUtil
 * reports a non-domestic area and a() on the toggle is true. Otherwise it returns an empty string,
 * and "" is also passed as the getParam default.
 */
package com.didi.payment.base.utils;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class RoamingUtil {
    private static final String ROAMING_WALLET_URL_TOGGLE = "app_roaming_wallet_url_toggle";

    public static String getRoamingUrl(final Context context) {
        String roamingUrl = "";
        if (!AreaUtil.isDomesticArea(context)) {
            IToggle roamingWalletUrlToggle = Apollo.n(ROAMING_WALLET_URL_TOGGLE);
            if (roamingWalletUrlToggle.a()){
                roamingUrl = roamingWalletUrlToggle.b().getParam("host","");
            }
        }
        return roamingUrl;
    }
}

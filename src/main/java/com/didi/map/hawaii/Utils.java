package com.didi.map.hawaii;

import android.content.Context;
import android.net.Uri;

import com.didi.navi.outer.navigation.NavigationGlobal;

public class Utils {
    /**
     * The url with the SDK's common query parameters: SDK version, platform and device id.
     */
    public static String buildUrl(String url, Context context) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("sdkver", NavigationGlobal.getSdkVersion())
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("imei", NavigationGlobal.getDeviceId())
                .build().toString();
    }
}

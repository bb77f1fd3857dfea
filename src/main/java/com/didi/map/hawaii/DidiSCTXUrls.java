/*
 * Holds the endpoint strings for the order-route, traffic and route services, all derived from one
 * host value. The public constants stay fixed for the life of the process, while getTrafficUrl
 * recomputes its result on each call. USER_AGENT is also taken once from the SDK version.
 */
package com.didi.map.hawaii;

import android.text.TextUtils;

import com.didi.map.constant.NavUrls;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didichuxing.apollo.sdk.IToggle;

public class DidiSCTXUrls {

    /**
     * The constant URLs are joined with host once, when the class loads; the route server's
     * setting ({@link NavUrls#HOST_SETTING}) names the host. Only getTrafficUrl goes through
     * buildUrl and can switch to the test host.
     */
    private static final String HTTP_HOST = "http://api.map.example";
    private static final String TEST_HOST = "https://testapi.map.example";
    private static String host = System.getProperty(NavUrls.HOST_SETTING, "https://api.map.example");

    public static final String SDK_TAG = "Android_SctxSDK";
    public static final String DRIVER_ORDER_ROUTE_URL= host + "/navi/v1/driver/orderroute/";
    public static final String DRIVER_ORDER_ROUTE_CONSISTENCY_URL= host + "/navi/v1/driver/orderroute/consistency/";
    public static final String PASSENGER_ORDER_ROUTE_URL= host + "/navi/v1/passenger/orderroute/";
    public static final String TRAFFIC_URL = host + "/navi/v1/traffic/";
    public static final String DIDI_ROUTE_URL= host + "/navi/v1/driver/didiroute/";
    public static final String USER_AGENT = NavigationGlobal.getSdkVersion();

    private static String buildUrl(String path) {
        String url = host;

        IToggle test = HawaiiApolloTools.getTestHostToggle();
        // The configured host is kept unless a toggle is returned and its a() call is true. In
        // that case an empty path header yields the bare test host, and a non-empty one is added
        // as one path segment. Example: header v2 gives TEST_HOST, then /v2, then the traffic
        // path.
        if (test != null && test.a()) {
            String header = HawaiiApolloTools.getTestHostPath(test);
            if (TextUtils.isEmpty(header)) {
                url = TEST_HOST;
            } else {
                url = TEST_HOST + '/' + header;
            }
        }

        return url + path;
    }

    public static String getTrafficUrl() {
        return buildUrl("/navi/v1/traffic/");
    }
}

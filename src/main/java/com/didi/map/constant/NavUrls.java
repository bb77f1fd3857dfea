package com.didi.map.constant;

/**
 * The route server's endpoints. The setting "hawaii.route.host" ("http://host:port") names the
 * server; it is read when this class is first used.
 */
public class NavUrls {
    public static final String HOST_SETTING = "hawaii.route.host";

    private static final String HOST = System.getProperty(HOST_SETTING, "https://apimap.example");

    public static final String ROUTE_PLAN_URL = HOST + "/navi/v1/passenger/routeplan";
    public static final String ROUTE_URL = HOST + "/navi/v1/route";
    public static final String routeUrl = ROUTE_URL;
    public static final String ROUTE_URL_MODE_5 = ROUTE_URL + "/refresh";
    public static final String ROUTE_URL_MODE_9 = ROUTE_URL + "/parallel";
    public static final String ROUTE_URL_MODE_10 = ROUTE_URL + "/multi";
    public static final String routeGetUrl = HOST + "/navi/v1/route/get";
    public static final String VICE_ROUTE_URL = HOST + "/navi/v1/route/vice";
    public static final String ORDER_ROUTE_URL = HOST + "/navi/v1/driver/orderroute";
    public static final String orderRouteUrl = ORDER_ROUTE_URL;
    public static final String trafficUrl = HOST + "/navi/v1/driver/traffic";
}

/*
 * Builds the order-route endpoint strings once, when the class initializes. Each host goes through
 * host, so one system property can replace every host together. getOrderRouteUrl chooses the
 * driver or passenger URL from the business category and the debug flag. The hosts are resolved
 * only once, so setting the property after the class is loaded changes nothing.
 */
package com.didi.map.google;

import com.didi.map.constant.NavUrls;

public class DidiSCTXUrls {
    private static final String prodHost = host("https://api-cn.example");
    private static final String testHost = host("https://testapi.example");
    private static final String hostIntranet = host("http://10.96.76.141:9080");
    private static final String testHostIp = host("http://testapi.example/100.90.163.21:10000");
    private static final String hostGlobal = host("https://api-global.example");
    private static final String passengerPath = "/navi/v1/passenger/orderroute/";
    private static final String driverPath = "/navi/v1/driver/orderroute/";

    public static final String passengerUrlGlobal = hostGlobal + passengerPath;
    public static final String driverUrlGlobal = hostGlobal + driverPath;

    public static final String passengerUrlTestIp = testHostIp + passengerPath;
    public static final String driverUrlTestIp = testHostIp + driverPath;

    private static final String hostGlobalAlt = host("https://api-global.example");

    private static final String hostTestIp = host("http://testapi.example/100.90.163.21:10000");
    public static final String passengerUrlTestIpSecond = hostTestIp + passengerPath;
    public static final String driverUrlTestIpSecond = hostTestIp + driverPath;

    public static final String passengerUrlGlobalAlt = hostGlobalAlt + passengerPath;
    public static final String driverUrlGlobalAlt = hostGlobalAlt + driverPath;

    public static final String passengerUrlIntranet = hostIntranet + passengerPath;
    public static final String driverUrlIntranet = hostIntranet + driverPath;

    private static final String hostDefault = host("https://api-default.example");
    public static final String routePlanUrlDefault = hostDefault + "/navi/v1/routeplan/";
    public static final String driverUrlDefault = hostDefault + driverPath;
    public static final String passengerUrlDefault = hostDefault + passengerPath;

    /**
     * baseHost is read only during class initialization, so the two global URLs below keep
     * testHost even if baseHost is reassigned later.
     */
    private static String baseHost = testHost;
    public static final String globalDriverUrl = baseHost + "/navi/v1/driver/orderroute/global/";
    public static final String globalPassengerUrl = baseHost + "/navi/v1/passenger/orderroute/global/";
    /**
     * Global.getBaseUrl is called once, during class initialization.
     */
    public static final String globalDefaultUrl = Global.getBaseUrl();

    private static final String hostGlobalThird = host("https://api-global.example");
    public static final String passengerUrlGlobalSecond = hostGlobalThird + passengerPath;
    public static final String driverUrlGlobalSecond = hostGlobalThird + driverPath;


    /**
     * The route server: the "hawaii.route.host" setting when it is set, else the given host.
     */
    private static String host(String fallback) {
        return System.getProperty(NavUrls.HOST_SETTING, fallback);
    }

    public static final boolean devEnabled = false;
    public static String getOrderRouteUrl(BizCategory bizCategory, boolean isDriver, boolean isEnvDebug) {
        String tokenUrl = "";
        // A null category skips the switch and yields an empty string.
        if (bizCategory != null) {
            switch (bizCategory) {
                // In debug, JAPAN uses hostTestIp while AUSTRALIA uses testHostIp; these are
                // separate fields with the same fallback. Otherwise both use hostGlobal.
                case JAPAN: {
                    if (isDriver) {
                        tokenUrl = isEnvDebug ? hostTestIp + driverPath : hostGlobal + driverPath;
                    } else {
                        tokenUrl = isEnvDebug ? hostTestIp + passengerPath : hostGlobal + passengerPath;
                    }
                    break;
                }

                case AUSTRALIA: {
                    if (isDriver) {
                        tokenUrl = isEnvDebug ? testHostIp + driverPath : hostGlobal + driverPath;
                    } else {
                        tokenUrl = isEnvDebug ? testHostIp + passengerPath : hostGlobal + passengerPath;
                    }

                    break;
                }
                case GLOBAL: {
                    if (isDriver) {
                        // devEnabled is a constant false, so GLOBAL picks hostIntranet in debug
                        // and hostGlobal otherwise. For example, a passenger request without debug
                        // gets hostGlobal plus passengerPath.
                        tokenUrl = devEnabled ? testHost + driverPath :
                                isEnvDebug ? hostIntranet + driverPath : hostGlobal + driverPath;
                    } else {
                        tokenUrl = devEnabled ? testHost + passengerPath :
                                isEnvDebug ? hostIntranet + passengerPath : hostGlobal + passengerPath;
                    }
                    break;
                }
                // Every other category, BRAZIL included, ignores isEnvDebug and gets the prebuilt
                // URLs on the default host.
                default: {
                    if (isDriver) {
                        tokenUrl = driverUrlDefault;
                    } else {
                        tokenUrl = passengerUrlDefault;
                    }
                    break;
                }
            }
        }

            String log = "getOrderRouteUrl bizCategory=" + bizCategory + " isDriver=" + isDriver + " isEnvDebug=" + isEnvDebug + " url=" + tokenUrl;
        return tokenUrl;
    }
}

/*
 * Supplies server base addresses: fixed constants through plain getters, and for the POI and
 * common servers a default that a non-empty JVM system property replaces.
 */
package com.didi.sdk.address.util;

public class NetCenter {

    public static final String url9011 = "http://10.94.97.35:9011";

    private static final String url8099 = "http://100.69.101.40:8099";

    private static final String poiUrl = "https://poi.map.service.example";

    /**
     * The POI server's address ("http://host:port"); when set it is used instead of poiUrl.
     */
    public static final String POI_HOST_SETTING = "poibase.host";

    private static final String url8087 = "http://100.69.101.40:8087";

    private static final String url8097 = "http://100.69.101.40:8097";

    private static final String url8080 = "http://100.90.71.41:8080";

    private static final String commonUrl = "https://common.service.example";

    public static String getUrl8099() {
        return url8099;
    }

    public static String getPoiUrl() {
        // An unset or empty property falls back to poiUrl; any other value is returned as given,
        // without checking its form.
        String host = System.getProperty(POI_HOST_SETTING);
        return host == null || host.isEmpty() ? poiUrl : host;
    }

    public static String getUrl8087() {
        return url8087;
    }

    public static String getUrl8097() {
        return url8097;
    }

    public static String getUrl8080() {
        return url8080;
    }

    /**
     * The common server's address ("http://host:port"); when set it is used instead of commonUrl.
     */
    public static final String COMMON_HOST_SETTING = "address.common.host";

    public static String getCommonUrl() {
        // Same rule as getPoiUrl, using COMMON_HOST_SETTING and commonUrl.
        String host = System.getProperty(COMMON_HOST_SETTING);
        return host == null || host.isEmpty() ? commonUrl : host;
    }
}

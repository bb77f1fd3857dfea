package com.didi.map.constant;

/**
 * The map server: the setting "hawaii.map.host" ("http://host:port") names it.
 */
public class HostConstant {
    public static final String HOST_SETTING = "hawaii.map.host";
    /** Route data comes encrypted from the route server; the stand-in sends it plain. */
    public static boolean ISENCRYPT = false;

    private static String host() {
        return System.getProperty(HOST_SETTING, "https://apimap.example");
    }

    public static String getDisplayTrafficUrl() {
        return host() + "/mapserver/traffic";
    }

    /** Map tiles, asked for by the map engine. */
    public static String getMapTileUrl() {
        return host() + "/mapserver/tile";
    }

    public static String getCONFIG_UPDATE_URL() {
        return host() + "/mapserver/config/update";
    }

    public static String getTwilightUrl() {
        return host() + "/mapserver/twilight";
    }
}

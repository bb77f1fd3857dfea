package com.didi.mait.sdk.common;

/**
 * The bundle server's addresses: the host from the setting "mait.host"; the same for every host
 * type. Without the setting the addresses are empty and requests fail.
 */
public class MTConstant {
    public static final String HOST_SETTING = "mait.host";

    private static String host() {
        String h = System.getProperty(HOST_SETTING);
        if (h == null) {
            return "";
        }
        return h.endsWith("/") ? h.substring(0, h.length() - 1) : h;
    }

    public static String getMainUrl(int hostType) {
        return host() + "/mait/modules/urls";
    }

    public static String getSubUrl(int hostType) {
        return host() + "/mait/";
    }

    public static String getDefaultChannel(int hostType) {
        return "default";
    }

    public static String getBundleConfigUrl(String appId, String bundleType, int env, int hostType) {
        return host() + "/mait/config?appId=" + appId + "&type=" + bundleType + "&env=" + env;
    }
}

package com.didi.bike.cms.dev;

import java.util.List;

/**
 * Debug rendering: when enabled, LegoView renders this bundle, layout and data instead of asking
 * the server.
 */
public final class DevelopTools {
    private static boolean debugEnabled;
    private static String bundleUrl;
    private static String layoutId;
    private static String jsonData;
    private static List<String> bizContents;
    private static String extraJson;

    private DevelopTools() {
    }

    public static void enableDebug(String bundleUrl, String layoutId, String jsonData, List<String> bizContents, String extraJson) {
        DevelopTools.bundleUrl = bundleUrl;
        DevelopTools.layoutId = layoutId;
        DevelopTools.jsonData = jsonData;
        DevelopTools.bizContents = bizContents;
        DevelopTools.extraJson = extraJson;
        debugEnabled = true;
    }

    public static void disableDebug() {
        debugEnabled = false;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static String getBundleUrl() {
        return bundleUrl;
    }

    public static String getLayoutId() {
        return layoutId;
    }

    public static String getJsonData() {
        return jsonData;
    }

    public static List<String> getBizContents() {
        return bizContents;
    }

    public static String getExtraJson() {
        return extraJson;
    }
}

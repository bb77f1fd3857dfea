/*
 * String constants for the map and navigation modules: two library base names, version and build
 * numbers, and user-agent and metadata labels.
 */
package com.didi.map.constant;

/**
 * 地图||导航网络或系统需要的常量类
 */
public final class StringConstant {

    public static final String LIB_MAP = "map";
    public static final String LIB_NAV = "hawiinav";

    public static final String MAP_VERSION = "0.0.5";
    public static final String BUILD_VERSION = "2954";

    // 网络配置
    public static final String USER_AGENT = "Map Mobile";

    // 资源
    public static final String META_NAME = "Map";

    public static final String ANDROID_MAP = "android map-";


}

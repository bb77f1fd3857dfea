package com.didi.common.navigation.data;

/**
 * Which navigation the driver uses (its name must match the map SDK's type of the same name).
 */
public enum DriverNavType {
    GOOGLE_NATIVE, GOOGLE_THIRD, AMAP_NATIVE, AMAP_THIRD, BAIDU_THIRD, SOSO_NATIVE, SOSO_THIRD
}

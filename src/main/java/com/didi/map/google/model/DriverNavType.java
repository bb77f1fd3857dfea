package com.didi.map.google.model;

/**
 * Which navigation the driver uses: the SDK's own (native) or a third-party app.
 */
public enum DriverNavType {
    GOOGLE_NATIVE, GOOGLE_THIRD, AMAP_NATIVE, AMAP_THIRD, BAIDU_THIRD, SOSO_NATIVE, SOSO_THIRD
}

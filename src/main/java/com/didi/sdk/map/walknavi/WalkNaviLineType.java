package com.didi.sdk.map.walknavi;

/**
 * How a walking line was made.
 */
public enum WalkNaviLineType {
    TYPE_NULL,
    TYPE_CALCUTE_BY_TENCENT,
    TYPE_CALCUTE_BY_DIDI,
    TYPE_NATIVE_DOTTED_STRAIGHT_LINE
}

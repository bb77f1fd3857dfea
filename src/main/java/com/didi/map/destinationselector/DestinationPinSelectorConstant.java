/*
 * Shared selector constants: Chinese and English locale tags, a default zoom level and a
 * recommend-marker name.
 */
package com.didi.map.destinationselector;

public class DestinationPinSelectorConstant {
    public static final String CHINESE_LOCALE = "zh-CN";
    public static final String ENGLISH_LOCALE = "en-US";
    public static final int DEFAULT_ZOOM = 6;
    public static final String PIN_RECOMMEND_MARKER = "pin_recommend_marker";
}

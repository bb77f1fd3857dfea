/*
 * Holds shared constants, among them the zoom offset calcFitZoom adds and the dp padding that
 * getMapPadding converts for type 1.
 */
package com.didi.map.poiconfirm.util;

public class PoiConfirmSelectConstant {
    public static final String LOCALE_ZH_CN = "zh-CN";
    public static final String LOCALE_EN_US = "en-US";
    public static final float DEFAULT_ZOOM_STEP = 6;
    public static final String RECOMMEND_MARKER_KEY = "pin_recommend_marker";
    public static final int ITEM_COUNT_LIMIT = 5;
    public static final float ZOOM_OFFSET = 0.12f;

    public static final int PADDING_LEFT = 25;
    public static final int PADDING_RIGHT = 25;
    public static final int PADDING_TOP = 205;
    public static final int PADDING_BOTTOM = 250;
}

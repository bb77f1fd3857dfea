/*
 * Maps layer numbers 1 to 10 to fixed zIndex values and exposes bounds of 30 and 120 through
 * getters. Nothing in this class clamps values to those bounds.
 */
package com.didi.sdk.map.mapbusiness.departure.util;

public class ZIndexUtil {
    /**
     * The layer number does not follow zIndex order. Layer 3 is highest at 100, layers 4 and 5
     * share 95, and layer 9 (73) sits below layer 10 (74) but above layer 7 (70).
     */
    public static final int INDEX_1 = 1;
    private final static int Z_VALUE_1 = 85;

    public static final int INDEX_2 = 2;
    private final static int Z_VALUE_2 = 90;

    public static final int INDEX_3 = 3;
    private final static int Z_VALUE_3 = 100;

    public static final int INDEX_4 = 4;
    private final static int Z_VALUE_4 = 95;

    public static final int INDEX_5 = 5;
    private final static int Z_VALUE_5 = 95;

    public static final int INDEX_6 = 6;
    private final static int Z_VALUE_6 = 75;

    public static final int INDEX_9 = 9;
    private final static int Z_VALUE_9 = 73;

    public static final int INDEX_10 = 10;
    private final static int Z_VALUE_10 = 74;

    public static final int INDEX_7 = 7;
    private final static int Z_VALUE_7 = 70;

    public static final int INDEX_8 = 8;
    private final static int Z_VALUE_8 = 65;

    /**
     * Every mapped value, from 65 through 100, lies inside this range.
     */
    private final static int MAX_Z_INDEX = 120;
    private final static int MIN_Z_INDEX = 30;

    // 将层级编号映射为 zIndex 值，未知编号返回 0
    public static int getZIndexValue(int zIndex) {
        // For example, getZIndexValue(INDEX_8) returns 65, the lowest mapped value, while 11 falls
        // through to the default.
        switch (zIndex) {
            case ZIndexUtil.INDEX_1:
                return Z_VALUE_1;

            case ZIndexUtil.INDEX_2:
                return Z_VALUE_2;

            case ZIndexUtil.INDEX_3:
                return Z_VALUE_3;

            case ZIndexUtil.INDEX_4:
                return Z_VALUE_4;

            case ZIndexUtil.INDEX_5:
                return Z_VALUE_5;

            case ZIndexUtil.INDEX_6:
                return Z_VALUE_6;

            case ZIndexUtil.INDEX_7:
                return Z_VALUE_7;

            case ZIndexUtil.INDEX_8:
                return Z_VALUE_8;

            case ZIndexUtil.INDEX_9:
                return Z_VALUE_9;

            case ZIndexUtil.INDEX_10:
                return Z_VALUE_10;

            default:
                return 0;
        }
    }

    public static int getMaxZIndex() {
        return MAX_Z_INDEX;
    }

    public static int getMinZIndex() {
        return MIN_Z_INDEX;
    }
}

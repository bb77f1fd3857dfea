/*
 * Groups string constants: two language tags, labels naming how a departure point was chosen or
 * why it changed, and a web page intent action.
 */
package com.didi.sdk.map.mappoiselect;

public class DepartureConstant {
    // 语种
    public static final String LANG_ZH_CN = "zh-CN";
    /**
     * Language tags follow BCP 47 form, language then region.
     */
    public static final String LANG_EN_US = "en-US";

    /**
     * Each label is a lowercase snake_case string, so it matches only by exact text and case.
     */
    public static final String DEFAULT_TYPE = "default";
    public static final String DRAG_MAP = "drag_map";
    public static final String REC_POI = "rec_poi";
    public static final String SUG_POI = "sug_poi";

    // 回到定位点
    public static final String BACK_TO_LOC = "back_to_loc";

    // 跟随定位
    public static final String FOLLOW_LOCATION = "follow_location";

    // 换城市
    public static final String CHANGE_CITY = "change_city";

    // 产品线切换
    public static final String CHANGE_PRODUCT = "change_product";

    // 语种切换
    public static final String CHANGE_LANG = "change_lang";

    // 定位点poi无效
    public static final String LOC_POI_INVALID = "loc_poi_invalid";

    // Web页面的action
    public static final String ACTION_WEB_ACTIVITY = "didi.passenger.intent.action.WebActivity";
}

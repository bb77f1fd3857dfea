/*
 * Gathers the shared values of the key-report module as static fields of one class. These include
 * error and retry limits, request code bases, type, level and flag codes, Intent and broadcast
 * keys, service addresses and test image addresses. No logic runs here; other code reads the
 * fields directly. Most entries are final, but some are plain statics: the error codes A to C,
 * retry counts, request codes, some keys, debugFlag, the state ints and reportedFlag. For these,
 * one assignment changes the value every later reader sees for the rest of the process. Several
 * values appear under two names, noted at the second declaration.
 */
package com.didi.sdk.keyreport;

import java.util.Arrays;
import java.util.List;

/**
 * 常量类：定义所有的不可变量
 */
public class Constant {
    /**
     * 上报接口错误码
     */
    public static int errorCodeA = -9;
    /**
     * With errorCodeA these form the run -9, -10, -11, and none of the three is final, so a
     * runtime reassignment here is seen by every later reader.
     */
    public static int errorCodeB = -10;
    public static int errorCodeC = -11;

    /**
     * 重试次数限制
     */
    public static int retryCountA = 3;
    /**
     * retryCountA and retryCountB allow three attempts each and retryCountC two; as mutable
     * statics, a change made while running holds for the whole process.
     */
    public static int retryCountB = 3;
    public static int retryCountC = 2;

    /**
     * 请求码前缀
     */
    public static int defaultRequestCode = 10000;
    /**
     * Like defaultRequestCode this base is not final, so both 10000 and 21000 can be replaced at
     * runtime for every reader.
     */
    public static int reportRequestCode = 21000;

    /**
     * 默认分页限制
     */
    public final static int defaultPageLimit = 1000;

    /**
     * 必选选项的public hint散落在各地非常不方便，在这里集中收口
     */
    public final static String requiredHint = "（必填）";
    public final static String optionalHint = "（选填）";

    /**
     * 道路事件类型
     */
    public static final String REPORT_TYPE_USER = "1";              // 用户类型
    /**
     * Type codes are numeric strings, so they must be compared with equals rather than ==; "2"
     * here is the same text as typeTwoCode and valueTwo.
     */
    public static final String REPORT_TYPE_PICTURE = "2";           // 图片类型
    public static final String REPORT_TYPE_BASIC = "3";             // 常用类型
    public static final String REPORT_TYPE_SUB = "4";               // 二级类别
    /**
     * The sub-mode codes reuse "1" and "2", the same text as REPORT_TYPE_USER and
     * REPORT_TYPE_PICTURE, so a bare value cannot tell which set it belongs to; only the field it
     * was read from can.
     */
    public static final String REPORT_TYPE_SUB_MODE_STAGE = "1";        // 二级类别来源类型：阶段
    public static final String REPORT_TYPE_SUB_MODE_RECORD = "2";       // 二级类别来源类型：记录
    public static final String REPORT_TYPE_CLAIM = "5";
    public static final String REPORT_TYPE_AIR = "6";               // 路况事件类型
    public static final String REPORT_TYPE_CIC = "7";
    public static final String REPORT_TYPE_MAINTAIN = "8";
    public static final String REPORT_TYPE_JUSHOU = "9";

    /**
     * 道路事件级别
     */
    public static final String REPORT_LEVEL_NORMAL = "1";           // 一般
    /**
     * Levels run "1" to "4" as text; string comparison orders them the same as numbers only while
     * every code stays one digit.
     */
    public static final String REPORT_LEVEL_IMPORTANT = "2";        // 重要
    public static final String REPORT_LEVEL_DISTURBING = "3";       // 扰乱交通
    public static final String REPORT_LEVEL_SEVERE = "4";           // 严重

    /**
     * 道路事件置顶标识
     */
    public static final String REPORT_FLAG_STICK = "1";             // 置顶
    public static final String REPORT_FLAG_NOT_STICK = "0";         // 未置顶

    /**
     * 是否展示label的标识
     */
    public static final String REPORT_GROUP_SHOW = "1";
    public static final String REPORT_GROUP_NOT_SHOW = "0";

    /**
     * 一键上报类型常量
     */
    public static final String REPORT_KIND_CAR = "1";
    public static final String REPORT_KIND_SCENE = "2";
    public static final String REPORT_KIND_CITY = "3";

    /**
     * 发起请求的来源sid类
     */
    public class SidConverter {
        /**
         * SidConverter is an inner, non-static class, but its fields are static final constants,
         * so they are read as Constant.SidConverter.sid362 without creating any instance.
         */
        public final static String sid362 = "362";
        public final static String sid310 = "310";
    }

    /**
     * 用于在Intent中传递信息的键
     */
    public static String userTypeKey = "report_user_type_key";
    /**
     * These Intent keys are not final; if one is reassigned, a sender and a reader must both run
     * after the change, or the extra is written and read under different names.
     */
    public static String orderIdKey = "report_order_id_key";
    public static String orderBusinessNameKey = "report_order_bussiness_name_key";
    public static String orderBusinessIdKey = "report_order_bussiness_id_key";
    public static String imeiKey = "report_imei_key";

    /**
     * 静态注册的Activity
     */
    public static final String webActivityAction = "didi.passenger.intent.action.WebActivity";             // URI类型的Activity
    public static final String gsuiPackageName = "com.sdu.didi.gsui";

    /**
     * poiBaseUrlAlt and poiBaseUrl hold the same address. The poiservice, trafficevent and
     * sugreport URLs are built from this field, while reportHistoryUrl is built from poiBaseUrl.
     */
    public static final String poiBaseUrlAlt = "https://poi.map.example";

    /*****
     * 请求URL：请求一键上报创建数据
     */
    public static final String poiServiceUrl = poiBaseUrlAlt + "/poiservice";

    /*****
     * 请求URL：请求道路实时事件的地址
     */
    public static final String trafficEventUrl = poiBaseUrlAlt + "/trafficevent";

    /*****
     * 请求URL：轻问题上报
     */
    public static final String sugReportUrl = poiBaseUrlAlt + "/sugreport";

    /*****
     * sugReportUrl上的特定子路由，用于分辨新建和重填模式
     */
    public static final String newReportPath = "/new";
    /**
     * Both paths begin with a slash and sugReportUrl ends without one, so plain concatenation
     * yields exactly one separator.
     */
    public static final String modifyReportPath = "/modify";

    /*****
     * 上报结果码
     */
    public static final String reportCodeOne = "51001";
    /**
     * Result codes are strings and must be matched as text; the names do not follow the numeric
     * order of the values, e.g. reportCodeFive holds 50001, which is below reportCodeOne.
     */
    public static final String reportCodeTwo = "51002";
    public static final String reportCodeThree = "51003";
    public static final String reportCodeFive = "50001";
    public static final String reportCodeSix = "19000";
    public static final String reportCodeSeven = "30000";

    public static final String typeTwoCode = "2";

    /**
     * Arrays.asList gives a fixed-size list backed by an array, so add or remove on validSids
     * throws UnsupportedOperationException while set still replaces an entry; it holds the two
     * sids of SidConverter.
     */
    public static final List<String> validSids = Arrays.asList(SidConverter.sid362, SidConverter.sid310);

    /**
     * 一键上报的调试flag
     */
    public static boolean debugFlag = false;
    public static final String poiBaseUrl = "https://poi.map.example";
    public static final String ercBaseUrl = "https://erc.map.example";

    /**
     * 上报用户身份
     */
    public static final String PASSENGER_USER_IDENTITY = "1";   // 乘客
    /**
     * Identity codes reuse "1" and "2", so they equal valueOne and valueTwo and the type codes by
     * text; only the field they come from tells them apart.
     */
    public static final String DRIVER_USER_IDENTITY = "2";      // 司机

    /**
     * 系统状态机
     */
    public static int stateIdle = 0;
    /**
     * States go idle 0, active 1, done 2; being non-final ints, they are compared by value and can
     * be reassigned for the whole process.
     */
    public static int stateActive = 1;
    public static int stateDone = 2;

    /**
     * A single process-wide flag, false until some code sets it, shared by every reader of this
     * class.
     */
    public static boolean reportedFlag = false;
    public static final String valueTwo = "2";
    public static final String valueOne = "1";

    /**
     * 导航过程中使用H5拉取上报列表详情的Switch Key
     */
    public static String useH5DetailKey = "OneKeyReport_UseH5Detail_Android";

    /**
     * 系统一级开关行为
     */
    public static boolean defaultEnabledFlag = true;

    /**
     * 导航入口默认延迟
     */
    public static int defaultDelayMillis = 300;

    /**
     * 导航诱导语防止用户误操作的Dialog显示时长
     */
    public static String defaultTimeoutMillis = "60000";

    /**
     * 用于在Intent中传递更多信息的键
     */
    public static final String oneKeyReportItemData = "one_key_report_item_data";
    public static final String oneKeyReportNotifyAction = "one_key_report_notify_action";
    public static final String oneKeyReportNotifyResult = "one_key_report_notify_result";
    /**
     * Not final, unlike the two keys above; ACTION_REPORT_FINISHED holds the same text, so an
     * intent sent under either name matches a receiver filtering on the other.
     */
    public static String oneKeyReportResponseFinishBroadcast = "one_key_report_response_finish_broadcast";

    public static final String oneKeyReportClickAction = "one_key_report_click_action";
    public static final String oneKeyReportClickDialogData = "one_key_report_click_dialog_data";

    public static final String moreInfoContentKey = "more_info_content_key";
    public static final String moreInfoPoiDescriptionKey = "more_info_poi_description_info_key";
    public static final String moreInfoAudioKey = "more_info_audio_key";
    public static final String passToReportListDialogInfoKey = "pass_to_report_list_dialog_info_key";
    public static final String moreInfoGalleryKey = "more_info_gallery_key";
    public static final String moreInfoAbandonKey = "more_info_abandon_key";
    public static final String moreInfoShowInfoKey = "more_info_show_info_key";
    public static final String moreInfoMapInfoKey = "more_info_map_info_key";

    /**
     * popupMoreInfoFinishBroadcast has the same text as ACTION_MORE_INFO_RESULT, and
     * popupMoreInfoKillSelfBroadcast the same as ACTION_CLOSE_MORE_INFO, so each pair names one
     * broadcast action.
     */
    public static String popupMoreInfoFinishBroadcast = "popup_dialog_more_info_finish_broadcast";
    public static String popupMoreInfoKillSelfBroadcast = "popup_dialog_more_info_kill_self_broadcast";

    public static final String sofaOneKeyDriverSource = "sofa_onekey_report_driver";

    public static final String shunfengcheOneKeySource = "onekey_report_shunfengche_Android";

    /**
     * ReportHistory常量
     */
    public static final String reportHistoryUrl = poiBaseUrl + "/reporthistory";

    /**
     * 弹窗更多信息页面相关参数
     */
    public static final String moreMessageItemKey = "report_more_message_item_key";
    public static final String moreMessageReportedIdKey = "report_more_message_reported_id_key";
    public static final String moreMapParameterKey = "report_more_map_parameter_key";

    /**
     * 测试Image Uris
     */
    public static final class TestImageUris {
        public final static String imageBaseUrl = "https://i.imgur.com/";
        public final static String imageExtension = ".jpg";
        /**
         * final fixes only the array reference; any caller can still overwrite its elements, and
         * the change is seen everywhere.
         */
        public final static String[] imageUrls = {"https://i.imgur.com/CqmBjo5.jpg", "https://i.imgur.com/zkaAooq.jpg", "https://i.imgur.com/0gqnEaY.jpg", "https://i.imgur.com/9gbQ7YR.jpg", "https://i.imgur.com/aFhEEby.jpg", "https://i.imgur.com/0E2tgV7.jpg", "https://i.imgur.com/P5JLfjk.jpg", "https://i.imgur.com/nz67a4F.jpg", "https://i.imgur.com/dFH34N5.jpg", "https://i.imgur.com/FI49ftb.jpg", "https://i.imgur.com/DvpvklR.jpg", "https://i.imgur.com/DNKnbG8.jpg", "https://i.imgur.com/yAdbrLp.jpg", "https://i.imgur.com/55w5Km7.jpg", "https://i.imgur.com/NIwNTMR.jpg", "https://i.imgur.com/DAl0KB8.jpg", "https://i.imgur.com/xZLIYFV.jpg", "https://i.imgur.com/HvTyeh3.jpg", "https://i.imgur.com/Ig9oHCM.jpg", "https://i.imgur.com/7GUv9qa.jpg", "https://i.imgur.com/i5vXmXp.jpg", "https://i.imgur.com/glyvuXg.jpg", "https://i.imgur.com/u6JF6JZ.jpg", "https://i.imgur.com/ExwR7ap.jpg", "https://i.imgur.com/Q54zMKT.jpg", "https://i.imgur.com/9t6hLbm.jpg", "https://i.imgur.com/F8n3Ic6.jpg", "https://i.imgur.com/P5ZRSvT.jpg", "https://i.imgur.com/jbemFzr.jpg", "https://i.imgur.com/8B7haIK.jpg", "https://i.imgur.com/aSeTYQr.jpg", "https://i.imgur.com/OKvWoTh.jpg", "https://i.imgur.com/zD3gT4Z.jpg", "https://i.imgur.com/z77CaIt.jpg"};
    }

    /**
     * Broadcasts and extras of the details and history pages, and their switches.
     */
    public static final String ACTION_CLOSE_MORE_INFO = "popup_dialog_more_info_kill_self_broadcast";
    public static final String ACTION_REPORT_FINISHED = "one_key_report_response_finish_broadcast";
    public static final String ACTION_MORE_INFO_RESULT = "popup_dialog_more_info_finish_broadcast";
    public static final String EXTRA_ADDRESS_BLOCK_TYPE = "report_address_block_type";
    public static final String EXTRA_REPORT_SOURCE = "report_source";
    /**
     * Same values as errorCodeA, errorCodeB and errorCodeC (-9, -10, -11), but final; reassigning
     * one of those mutable fields makes the two sets differ.
     */
    public static final int errorCodeCancelled = -9;
    public static final int errorCodeEmptyResult = -10;
    public static final int errorCodeRequestFailed = -11;
    /**
     * These switches are final booleans, so unlike debugFlag they cannot be flipped while running,
     * and code guarded by them always takes the same branch.
     */
    public static final boolean RELOAD_AFTER_REPORT = false;
    public static final boolean IS_MULTI_SELECT = false;
    public static final boolean ALWAYS_SELECT_ON_CLICK = false;
    public static final long WAVE_ANIMATION_TIME = 1000;
}

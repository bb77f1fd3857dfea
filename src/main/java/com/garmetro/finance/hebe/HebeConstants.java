/*
 * Shared constants for the SDK: business modes, pay types, business identifiers, an API path,
 * activity request codes, URL query suffixes, pay and verify type bytes, retry limits, status
 * strings, an image size cap and intent keys. Several fields are plain statics that can be changed
 * at runtime. securityInfo holds whatever HebeApplicationDelegate.onCreate stores in it.
 */
package com.garmetro.finance.hebe;

public class HebeConstants {

    /**
     * 代扣业务
     */
    public static final int MODE_DEFAULT = 0;

    /**
     * Sits between MODE_DEFAULT (0) and MODE_TWO (2).
     */
    public static final int MODE_ONE = 1;

    /***
     * 快闪盒子合约模式
     */
    public static final int MODE_TWO = 2;

    /**
     * Action string that names the close event for the web activity.
     */
    public static final String ACTION_WEB_ACTIVITY_CLOSE = "web_activity_close";

    /**
     * 免密支付
     */
    public static final String PAY_TYPE_ONE = "1";

    /**
     * 消费协议
     */
    public static final String PAY_TYPE_THREE = "3";

    /**
     * hebe业务类型：kflower
     */
    public static final String BIZ_KFLOWER = "kflower";
    /**
     * hebe业务类型：psnger
     */
    public static final String BIZ_PSNGER = "psnger";

    public static final String PATH_QUERY_PASSWORD_PAY = "/api/factoring/sdk/query-password-pay";

    /**
     * 免密支付是否开通 开通
     */
    public static final String FLAG_ENABLED = "1";

    public static final int SCENE_PAY = 1;
    public static final int SCENE_SIGN = 1;
    public static final int SCENE_PASSWORD = 1;

    public static final String HOST_MANHATTAN_DEBUG = "http://manhattan.webapp.fintech.example:9118";

    public static final String KEY_ACTUAL_AMOUNT = "actual_amount";

    public static final String KEY_BIZ_INFO = "biz_info";

    public static final String KEY_IF_SHOW_CONTRACE = "if_show_contrace";

    /**
     * 开启or关闭log开关
     */
    public static boolean ENABLE_LOG = true;

    public static final String SDK_VERSION = "1.0.1";

    /**
     * 支付请求码
     */
    public static final int REQUEST_CODE_PAY = 10000;

    /***
     * 签约请求码
     */
    public static final int REQUEST_CODE_SIGN = 35921;

    /***
     * 密码设置请求码
     */
    public static final int REQUEST_CODE_PASSWORD = 37003;

    /**
     * Each suffix begins with '?', so it forms the whole query part when appended to a URL that
     * has no query yet.
     */
    public static final String URL_PARAM_ENTRY = "?hebe_from=hebepaysdk&hebe_goto=entry";
    public static final String URL_PARAM_FACE = "?hebe_from=hebepaysdk&hebe_goto=face";
    public static final String URL_PARAM_WALLET = "?hebe_from=wallet";
    public static final String URL_PARAM_PASSWORD = "?hebe_from=hebepaysdk&hebe_goto=password";
    public static final String URL_PARAM_PROTOCOL = "?hebe_from=secretfreesdk&hebe_goto=protocol&hebe_stage=CHUXING_AUTOPAY_DDYF";
    public static final String URL_PARAM_COUPON_RULE = "?hebe_goto=coupon_rule";
    public static final String KEY_PAY_TYPE = "hebe_pay_type";
    /**
     * Byte codes for paying versus verifying the password.
     */
    public static final byte TYPE_PAY = 0x20; // 支付
    public static final byte TYPE_VERIFY = 0x21; // 验密

    /**
     * Not final, so they can be tuned at runtime; with the values shown, ten retries two seconds
     * apart add up to at least 20 seconds of waiting.
     */
    public static int MAX_RETRY_COUNT = 10;
    public static int RETRY_INTERVAL_MS = 2000;

    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_FAIL = "FAIL";
    public static final String STATUS_PROCESSING = "PROCESSING";

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes; also not final.
     */
    public static int MAX_IMAGE_SIZE = 2 * 1024 * 1024;

    public static final String KEY_PASSWORD_SESSION_ID = "hebe_password_session_id";

    public static final String KEY_LOGO = "hebe_logo";

    /**
     * FLAG_ONE has the same value "1" as FLAG_ENABLED and PAY_TYPE_ONE, so comparing strings
     * cannot tell these apart.
     */
    public static final String FLAG_ONE = "1";
    public static final String FLAG_TWO = "2";
    public static final String FLAG_THREE = "3";
    public static final String FLAG_FOUR = "4";
    public static final String FLAG_FIVE = "5";

    /**
     * Null until HebeApplicationDelegate.onCreate assigns it.
     */
    public static String securityInfo;
}

/*
 * Holds fixed values shared across the payment package: protocol and security version strings,
 * string keys, a logging switch tied to the build's DEBUG flag, an error-code range, retry
 * settings, a log size cap of 2048 × 1024 = 2,097,152 bytes, order state codes and a channel
 * identifier.
 */
package com.garmetro.finance.dcep;

/**
 * 数字货币全局变量
 */
public class DcepConstants {

    /**
     * 协议版本号
     */
    public static final String PROTOCOL_VERSION = "1.0.3";

    /**
     * 安全版本号
     */
    public static final String SECURITY_VERSION = "1.0.1";

    /**
     * String keys; which store or map reads them is up to the code that uses them.
     */
    public static final String KEY_SECURITY_INFO = "security_info";
    public static final String KEY_WALLET_TOKEN = "wallet_token";
    public static final String KEY_PAYER_BANK_CODE = "payer_bank_code";
    public static final String KEY_BANK_CODE = "bank_code";
    public static final String KEY_DCEP_LOGO = "dcep_logo";
    public static final String KEY_LAST_PAY_WALLET_ID = "dcep_last_pay_wallet_id";

    /**
     * log开关
     */
    public static final boolean LOG_ENABLED = BuildConfig.DEBUG;

    /**
     * 错误码最小值
     */
    public static final int MIN_ERROR_CODE = 4000;

    /**
     * 错误码最大值
     */
    public static final int MAX_ERROR_CODE = 4299;

    /**
     * Unlike most fields here this is not final, so any code may reassign it and every later
     * reader sees the new value.
     */
    public static int RETRY_COUNT = 10;

    public static int RETRY_INTERVAL_MS = 1000;

    /**
     * Log file size in bytes, 2048KB
     */
    public static final int MAX_LOG_SIZE = 2048 * 1024;

    /**
     * State
     */
    public static final int STATE_INIT = 0;
    /**
     * State codes run 0 to 3 in order: init, processing, success, failed.
     */
    public static final int STATE_PROCESSING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;

    /**
     * 支付渠道
     */
    public static final String CHANNEL_ID = "1156";
}

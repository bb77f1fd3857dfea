/*
 * Names the tracking events of the digital-currency payment flow as string constants, grouped by
 * step. The groups are base events for prepay, pay, status query and the finish callback, then
 * events for the order detail, security code, waiting, success and timeout pages, and technical
 * failure events. The KEY_ constants name parameters attached to these events, such as channel,
 * error code and message, order status and number, and request and response bodies.
 */
package com.garmetro.finance.dcep;

/**
 * 数字货币埋点事件
 */
public class DcepOmegaEvent {

    /**
     * 打底事件
     */
    public static final String EVENT_PREPAY_RESULT = "fin_pay_dcep_prePay_result";
    /**
     * Start and result names pair up per step: pay and queryPayStatus here, getPayInfo and prePay
     * further down, with prePay_result at the top.
     */
    public static final String EVENT_PAY_START = "fin_pay_dcep_pay_start";
    public static final String EVENT_PAY_RESULT = "fin_pay_dcep_pay_result";
    public static final String EVENT_QUERY_PAY_STATUS_START = "fin_pay_dcep_queryPayStatus_start";
    public static final String EVENT_QUERY_PAY_STATUS_RESULT = "fin_pay_dcep_queryPayStatus_result";
    public static final String EVENT_PAY_FINISH_CALLBACK = "fin_pay_finish_callback";

    /**
     * These are parameter keys, not event names; they label values recorded with an event.
     */
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_ERR_CODE = "err_code";
    public static final String KEY_ERR_MSG = "err_msg";
    public static final String KEY_ORDER_STATUS = "order_status";
    public static final String KEY_ORDER_NO = "order_no";
    public static final String KEY_REQUEST_BODY = "request_body";
    public static final String KEY_RESPONSE_BODY = "response_body";

    /**
     * 订单详情页事件
     */
    public static final String EVENT_DETAIL_SWITCH = "fin_pay_dcep_detail_sw";
    /**
     * Names end in _sw for the page-shown event and _ck for click events on that page, matching
     * the SWITCH and CLICK constant names.
     */
    public static final String EVENT_DETAIL_CLOSE_CLICK = "fin_pay_dcep_detail_close_ck";
    public static final String EVENT_DETAIL_PAYMENT_CLICK = "fin_pay_dcep_detail_payment_ck";
    public static final String EVENT_DETAIL_PAY_CLICK = "fin_pay_dcep_detail_pay_ck";

    /**
     * 安全验证页事件
     */
    public static final String EVENT_SECURITYCODE_SWITCH = "fin_pay_dcep_securitycode_sw";
    public static final String EVENT_SECURITYCODE_CLOSE_CLICK = "fin_pay_dcep_securitycode_close_ck";
    public static final String EVENT_SECURITYCODE_TYPE = "fin_pay_dcep_securitycode_typ";
    public static final String EVENT_SECURITYCODE_RESEND_CLICK = "fin_pay_dcep_securitycode_resend_ck";

    /**
     * 结果处理中页事件
     */
    public static final String EVENT_RESULTWAIT_SWITCH = "fin_pay_dcep_resultwait_sw";

    /**
     * 支付成功页事件
     */
    public static final String EVENT_PAYSUCCESS_SWITCH = "fin_pay_dcep_paysucess_sw";

    /**
     * 支付超时页事件
     */
    public static final String EVENT_PAYTIMEOUT_SWITCH = "fin_pay_dcep_paytimeout_sw";
    /**
     * Retry and fail clicks are grouped with the timeout page events.
     */
    public static final String EVENT_RETRY_CLICK = "fin_pay_dcep_retry_ck";
    public static final String EVENT_FAIL_CLICK = "fin_pay_dcep_fail_ck";

    /**
     * 打底事件
     */
    public static final String EVENT_TECH_DETAIL_FAIL = "tech_pay_dcep_detail_fail";
    /**
     * The two tech_ events are the only names in this class that do not start with fin_.
     */
    public static final String EVENT_TECH_RESULT_FAIL = "tech_pay_dcep_result_fail";
    /**
     * This name starts with fin_prepay, while the other prepay events start with
     * fin_pay_dcep_prePay.
     */
    public static final String EVENT_PREPAY_RESULT_FAIL_SWITCH = "fin_prepay_dcep_result_fail_sw";
    public static final String EVENT_GET_PAY_INFO_START = "fin_pay_dcep_getPayInfo_start";
    public static final String EVENT_GET_PAY_INFO_RESULT = "fin_pay_dcep_getPayInfo_result";
    public static final String EVENT_PREPAY_START = "fin_pay_dcep_prePay_start";

}

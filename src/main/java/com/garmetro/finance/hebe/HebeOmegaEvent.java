/*
 * Catalogue of tracking event IDs sent by the SDK, one String constant per event. The events are
 * grouped by screen: password setup, password-free pay settings, coupon choice on the pay card,
 * identity input, real-name authorization, and the pay card's show, click, success and failure
 * events. The existing comments show the ID suffixes: "_sw" marks a screen or element being shown,
 * while "_ck" and "_bt" mark clicks.
 */
package com.garmetro.finance.hebe;

/**
 * Hebe sdk内部所有omega埋点事件列表
 */
public class HebeOmegaEvent {

    /**
     * 加载密码设置页
     */
    public static final String EVENT_PASSWORD_SET_SEND = "tech_fin_hebe_pay_pwdisset_send";

    /**
     * 加载密码设置页端返参
     */
    public static final String EVENT_PASSWORD_SET_RESPONSE = "tech_fin_hebe_pay_pwdisset_response";

    /**
     * 开启或者关闭免密超级body
     */
    public static final String EVENT_AUTOPAY_SET_CLOSE_CLICK = "fin_pay_ddyf_yfautopay_set_close_ck";

    /**
     * 免密协议书点击查看，继续返回滴滴免密支付页
     */
    public static final String EVENT_AUTOPAY_SET_CONTRACT_CLICK = "fin_pay_ddyf_yfautopay_set_contract_ck";

    /**
     * 开启or关闭免密点击
     */
    public static final String EVENT_AUTOPAY_SET_OPEN_CLICK = "fin_pay_ddyf_yfautopay_set_open_ck";

    /**
     * 免密超级BODYshow
     */
    public static final String EVENT_AUTOPAY_SET_SHOW = "fin_pay_ddyf_yfautopay_set_sw";

    /**
     * 优惠券确认点击
     */
    public static final String EVENT_PAYCARD_COUPON_CHOOSE_CLICK = "fin_pay_ddyf_yfpaycard_coupon_choose_ck";

    /**
     * 优惠券选择页面show
     */
    public static final String EVENT_PAYCARD_COUPON_CHOOSE_SHOW = "fin_pay_ddyf_yfpaycard_coupon_choose_sw";

    /**
     * 优惠券字段show
     */
    public static final String EVENT_PAYCARD_COUPON_SHOW = "fin_pay_ddyf_yfpaycard_coupon_sw";

    /**
     * 优惠券字段点击
     */
    public static final String EVENT_PAYCARD_COUPON_CLICK = "fin_pay_ddyf_yfpaycard_coupon_ck";

    /**
     * 优惠券信息点击
     */
    public static final String EVENT_PAYCARD_COUPON_INFO_CLICK = "fin_pay_ddyf_yfpaycard_coupon_info_ck";

    /**
     * 优惠券信息show
     */
    public static final String EVENT_PAYCARD_COUPON_INFO_SHOW = "fin_pay_ddyf_yfpaycard_coupon_info_sw";

    /**
     * 身份信息输入页show
     */
    public static final String EVENT_CASHIER_IDINPUT_SHOW = "fin_pay_ddyf_cashier_idinput_sw";

    //1是显示同意，继续 2是显示实名 3是显示去实名
    public static final String EVENT_CASHIER_IDINPUT_REALNAME_TYPE = "fin_pay_ddyf_cashier_idinput_realname_typ";
    //1是显示身份证输入框，展示补全信息  2显示输入框，展示输入身份证号再确认实名
    public static final String EVENT_CASHIER_IDINPUT_IDNO_TYPE = "fin_pay_ddyf_cashier_idinput_idno_typ";
    //1是同意，继续  2是实名，去实名 3是身份证验证，确认实名
    public static final String EVENT_CASHIER_IDINPUT_CONTRACT_CLICK = "fin_pay_ddyf_cashier_idinput_contract_ck";
    //1是同意，继续  2是实名，去实名 3是身份证验证，确认实名
    public static final String EVENT_CASHIER_IDINPUT_APPLY_CLICK = "fin_pay_ddyf_cashier_idinput_apply_ck";

    /**
     * Click on the result button of the password-free pay settings flow.
     */
    public static final String EVENT_AUTOPAY_SET_RESULT_CLICK = "fin_pay_ddyf_yfautopay_set_result_bt";

    /**
     * Click on the real-name status button on the identity input screen.
     */
    public static final String EVENT_CASHIER_IDINPUT_REALNAME_STATUS_CLICK = "fin_pay_ddyf_cashier_idinput_realname_status_bt";
    /**
     * The real-name authorization window being shown.
     */
    public static final String EVENT_REALNAME_AUTH_WINDOW_SHOW = "fin_pay_ddyf_realname_authorization_window_sw";
    /**
     * Agree click in the real-name authorization window.
     */
    public static final String EVENT_REALNAME_AUTH_AGREE_CLICK = "fin_pay_ddyf_realname_authorization_window_agree_ck";
    /**
     * Disagree click in the same window.
     */
    public static final String EVENT_REALNAME_AUTH_DISAGREE_CLICK = "fin_pay_ddyf_realname_authorization_window_disagree_ck";

    /***
     * 支付类型
     */
    public static final int TYPE_SIGN = 0x01;
    /**
     * This int TYPE_PAY (0x02) is separate from the byte HebeConstants.TYPE_PAY (0x20), so always
     * qualify it with the class name.
     */
    public static final int TYPE_PAY = 0x02;

    /**
     * 支付收银台show
     */
    public static final String EVENT_PAYCARD_SHOW = "fin_pay_ddyf_yfpaycard_sw";

    /**
     * 支付收银台关闭点击
     */
    public static final String EVENT_PAYCARD_CLOSE_CLICK = "fin_pay_ddyf_yfpaycard_close_ck";

    /**
     * 支付收银台立即支付点击
     */
    public static final String EVENT_PAYCARD_PAY_CLICK = "fin_pay_ddyf_yfpaycard_pay_ck";

    /**
     * 支付收银台"输入支付密码"点击
     */
    public static final String EVENT_PAYCARD_PASSWORD_CLICK = "fin_pay_ddyf_yfpaycard_psw_bt";


    /**
     * "您尚未设置密码页"show
     */
    public static final String EVENT_PAYCARD_NO_PASSWORD_SHOW = "fin_pay_ddyf_yfpaycard_no_psw_sw";

    /**
     * "您尚未设置密码页"关闭点击
     */
    public static final String EVENT_PAYCARD_NO_PASSWORD_CLOSE_CLICK = "fin_pay_ddyf_yfpaycard_no_psw_close_ck";

    /**
     * "您尚未设置密码页"点击`知道了
     */
    public static final String EVENT_PAYCARD_NO_PASSWORD_KNOW_CLICK = "fin_pay_ddyf_yfpaycard_no_psw_know_ck";


    /**
     * "设置密码"show
     */
    public static final String EVENT_PAYCARD_PASSWORD_SET_SHOW = "fin_pay_ddyf_yfpaycard_psw_set_sw";


    /**
     * "设置密码"页面关闭点击
     */
    public static final String EVENT_PAYCARD_PASSWORD_SET_CLOSE_CLICK = "fin_pay_ddyf_yfpaycard_psw_set_close_ck";


    /**
     * 支付成功页"展示
     */
    public static final String EVENT_PAYCARD_PAY_SUCCESS_SHOW = "fin_pay_ddyf_yfpaycard_paysuc_sw";

    /**
     * 支付失败页"点击`知道了`
     */
    public static final String EVENT_PAYCARD_FAIL_KNOW_CLICK = "fin_pay_ddyf_yfpaycard_fail_know_ck";

    /**
     * 支付失败页关闭点击
     */
    public static final String EVENT_PAYCARD_FAIL_CLOSE_CLICK = "fin_pay_ddyf_yfpaycard_fail_close_ck";

    /**
     * 支付失败页"展示
     */
    public static final String EVENT_PAYCARD_PAY_FAIL_SHOW = "fin_pay_ddyf_yfpaycard_payfail_sw";
}

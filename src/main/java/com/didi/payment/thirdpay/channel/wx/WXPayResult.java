package com.didi.payment.thirdpay.channel.wx;

/**
 * WeChat's answer to a pay or business-view request: 0 success, -2 cancelled, other codes fail.
 */
public class WXPayResult {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
    public String extMsg;
}

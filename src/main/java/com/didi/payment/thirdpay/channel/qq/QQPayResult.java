package com.didi.payment.thirdpay.channel.qq;

/**
 * QQ wallet's answer to a pay request: 0 success, -1 cancelled, other codes fail.
 */
public class QQPayResult {
    public int errCode;
    public String errStr;
}

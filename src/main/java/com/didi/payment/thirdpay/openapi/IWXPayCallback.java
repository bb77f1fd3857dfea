package com.didi.payment.thirdpay.openapi;

import com.didi.payment.thirdpay.channel.wx.WXPayResult;

public interface IWXPayCallback {
    void onPayResult(WXPayResult result);
}

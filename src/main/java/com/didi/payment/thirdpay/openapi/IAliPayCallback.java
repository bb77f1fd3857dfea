package com.didi.payment.thirdpay.openapi;

import com.didi.payment.thirdpay.channel.alipay.AliPayResult;

public interface IAliPayCallback {
    void onPayResult(AliPayResult result);
}

package com.didi.payment.thirdpay.openapi;

import com.didi.payment.thirdpay.channel.qq.QQPayResult;

public interface IQQPayCallback {
    void onPayResult(QQPayResult result);
}

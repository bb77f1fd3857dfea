package com.didi.payment.paymethod.sign.channel.impl;

import android.content.Context;

import com.didi.payment.thirdpay.openapi.IWXPayApi;

/**
 * WeChat pay score sign.
 */
public class WXZFFPayImpl extends WXPayImpl {
    public WXZFFPayImpl(Context context) {
        super(context, 194);
    }

    @Override
    protected IWXPayApi createApi() {
        return new com.didi.payment.thirdpay.channel.wx.WXZFFPayImpl(context);
    }
}

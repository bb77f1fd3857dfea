package com.didi.payment.paymethod.sign.channel.impl;

import android.content.Context;

import com.didi.payment.thirdpay.channel.wx.WXPayResult;
import com.didi.payment.thirdpay.openapi.IWXPayApi;
import com.didi.payment.thirdpay.openapi.IWXPayCallback;
import com.didi.payment.thirdpay.openapi.ThirdPayFactory;

/**
 * WeChat entrust sign: the sign url goes to WeChat; an error WeChat reports ends the sign.
 */
public class WXPayImpl extends BaseSignImpl {
    public WXPayImpl(Context context) {
        this(context, 133);
    }

    WXPayImpl(Context context, int channelId) {
        super(context, channelId);
    }

    protected IWXPayApi createApi() {
        return ThirdPayFactory.createWXPay(context);
    }

    @Override
    protected void launch(String signUrl) {
        final IWXPayApi api = createApi();
        api.setPayCallback(new IWXPayCallback() {
            @Override
            public void onPayResult(WXPayResult result) {
                api.clearCallback();
                if (result.errCode != 0) {
                    onResult(-2, result.errStr, null);
                }
            }
        });
        api.signEntrustWeb(signUrl);
    }
}

package com.didi.payment.paymethod.sign.channel.impl;

import android.content.Context;

import com.didi.payment.thirdpay.openapi.ThirdPayFactory;
import com.didi.payment.thirdpay.web.WebSignProxy;

public class CmbPayImpl extends BaseSignImpl {
    public CmbPayImpl(Context context) {
        super(context, 136);
    }

    @Override
    protected void launch(String signUrl) {
        ThirdPayFactory.createCmbPay().sign(new WebSignProxy(fragment.getActivity(), signUrl));
    }
}

package com.didi.payment.paymethod.sign.channel.impl;

import android.content.Context;

import com.didi.payment.thirdpay.openapi.ThirdPayFactory;
import com.didi.payment.thirdpay.web.WebSignProxy;

public class ZftPayImpl extends BaseSignImpl {
    public ZftPayImpl(Context context) {
        super(context, 162);
    }

    @Override
    protected void launch(String signUrl) {
        ThirdPayFactory.createZftPay().sign(new WebSignProxy(fragment.getActivity(), signUrl));
    }
}

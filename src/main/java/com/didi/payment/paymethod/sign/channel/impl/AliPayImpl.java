package com.didi.payment.paymethod.sign.channel.impl;

import android.content.Context;

public class AliPayImpl extends BaseSignImpl {
    public AliPayImpl(Context context) {
        super(context, 134);
    }
}

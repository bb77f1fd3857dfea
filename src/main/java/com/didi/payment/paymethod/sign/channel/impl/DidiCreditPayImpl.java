package com.didi.payment.paymethod.sign.channel.impl;

import android.content.Context;

public class DidiCreditPayImpl extends BaseSignImpl {
    public DidiCreditPayImpl(Context context) {
        super(context, 161);
    }
}

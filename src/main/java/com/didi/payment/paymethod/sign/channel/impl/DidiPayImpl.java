package com.didi.payment.paymethod.sign.channel.impl;

import android.content.Context;

public class DidiPayImpl extends BaseSignImpl {
    public DidiPayImpl(Context context) {
        super(context, 169);
    }
}

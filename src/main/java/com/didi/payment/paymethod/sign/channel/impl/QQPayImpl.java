package com.didi.payment.paymethod.sign.channel.impl;

import android.content.Context;

public class QQPayImpl extends BaseSignImpl {
    public QQPayImpl(Context context) {
        super(context, 144);
    }
}

package com.didi.payment.paymethod.sign.channel.impl;

import android.content.Context;

public class JXCardImpl extends BaseSignImpl {
    public JXCardImpl(Context context) {
        super(context, 405);
    }
}

package com.didi.didipay.pay.view.widget;

import android.content.Context;

import com.didi.didipay.pay.view.DidipayPasswordView;

/**
 * The password view as a full cashier page (pwdPageStyle 2).
 */
public class DidipayPasswordViewForCashier extends DidipayPasswordView {
    public DidipayPasswordViewForCashier(Context context) {
        super(context);
    }
}

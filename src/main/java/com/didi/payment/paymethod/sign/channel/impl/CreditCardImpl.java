package com.didi.payment.paymethod.sign.channel.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.creditcard.china.model.AddCardActivityParam;
import com.didi.payment.creditcard.china.view.activity.CreditCardActivityRouter;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;

/**
 * Card sign: the add-card page binds the card; the server's sign status is polled on return.
 */
public class CreditCardImpl extends BaseSignImpl {
    private static final int REQUEST_ADD_CARD = 150;

    public CreditCardImpl(Context context) {
        this(context, 150);
    }

    public CreditCardImpl(Context context, int channelId) {
        super(context, channelId);
    }

    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam signParam, SignCallback callback) {
        this.fragment = fragment;
        this.signParam = signParam;
        this.callback = callback;
        AddCardActivityParam param = new AddCardActivityParam();
        param.bindType = signParam.bindType;
        CreditCardActivityRouter.openAddCardForResult(fragment, REQUEST_ADD_CARD, param);
    }
}

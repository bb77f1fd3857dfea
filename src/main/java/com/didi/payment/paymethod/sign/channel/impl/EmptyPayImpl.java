package com.didi.payment.paymethod.sign.channel.impl;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.open.callback.Callback;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.sign.channel.ISignChannel;

/**
 * A channel this SDK does not know: every request fails with -2.
 */
public class EmptyPayImpl implements ISignChannel {
    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam signParam, SignCallback callback) {
        if (callback != null) {
            callback.onResult(-2, null, null);
        }
    }

    @Override
    public void setResultCode(int result) {
    }

    @Override
    public void unsign(int cardType, String cardThird, Callback callback) {
        if (callback != null) {
            callback.onResult(-2, null, null);
        }
    }

    @Override
    public void cancelSign() {
    }

    @Override
    public void querySignStatus(int cardType, String cardThird, Callback callback) {
        if (callback != null) {
            callback.onResult(-2, null, null);
        }
    }

    @Override
    public void release() {
    }
}

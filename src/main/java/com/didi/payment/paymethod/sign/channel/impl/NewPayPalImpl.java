package com.didi.payment.paymethod.sign.channel.impl;

import android.app.Activity;

import com.didi.payment.base.router.ActivityLauncher;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.sign.channel.paypal.activity.PayPalSignDetailActivity;
import com.didi.payment.paymethod.sign.channel.paypal.contract.PayPalSignWebContract;
import com.didi.payment.paymethod.sign.channel.paypal.presenter.PayPalSignWebPresenter;

public class NewPayPalImpl extends SimpleSignImpl {
    public NewPayPalImpl() {
        super(183);
    }

    @Override
    void showDetail(Activity activity, String email, ActivityLauncher.Callback callback) {
        PayPalSignDetailActivity.start(activity, email, callback);
    }

    @Override
    void poll(final Activity activity, int pollingTimes, int pollingFrequency, final SignCallback callback) {
        new PayPalSignWebPresenter(new PayPalSignWebContract.View() {
            @Override
            public void showFailureMessage(String errorMsg) {
                callback.onResult(-3, errorMsg, null);
            }

            @Override
            public void showSuccessMessage(String errorMsg) {
                callback.onResult(0, errorMsg, null);
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        }).startCountdown(pollingTimes, pollingFrequency);
    }
}

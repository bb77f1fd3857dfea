package com.didi.payment.paymethod.sign.channel.impl;

import android.app.Activity;

import com.didi.payment.base.router.ActivityLauncher;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.sign.channel.paypay.activity.PayPaySignDetailActivity;
import com.didi.payment.paymethod.sign.channel.paypay.contract.PayPaySignWebContract;
import com.didi.payment.paymethod.sign.channel.paypay.presenter.PayPaySignWebPresenter;

public class PayPayImpl extends SimpleSignImpl {
    public PayPayImpl() {
        super(182);
    }

    @Override
    void showDetail(Activity activity, String email, ActivityLauncher.Callback callback) {
        PayPaySignDetailActivity.start(activity, email, callback);
    }

    @Override
    void poll(final Activity activity, int pollingTimes, int pollingFrequency, final SignCallback callback) {
        new PayPaySignWebPresenter(new PayPaySignWebContract.View() {
            @Override
            public void hideLoading() {
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void onPollingSuccess(String hintMsg) {
                callback.onResult(0, hintMsg, null);
            }

            @Override
            public void onPollingFailed(String msg) {
                callback.onResult(-3, msg, null);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        }).startPolling(pollingTimes * pollingFrequency, pollingFrequency);
    }
}

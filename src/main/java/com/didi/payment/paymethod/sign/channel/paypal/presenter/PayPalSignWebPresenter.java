/*
 * Polls the server for the outcome of a PayPal signing on a fixed schedule. startCountdown turns a
 * poll count and an interval in seconds into a CountDownTimer that queries on each tick and once
 * more when it finishes, each time passing the current attempt number. A reply with status 1 or 2
 * ends the polling early by hiding the loading, showing the hint text and cancelling the shared
 * timer. Any other status leaves the timer running.
 */
package com.didi.payment.paymethod.sign.channel.paypal.presenter;

import android.os.CountDownTimer;

import com.didi.payment.paymethod.server.global.GlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.IGlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.request.SignPollingQueryReq;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
import com.didi.payment.paymethod.sign.channel.paypal.contract.PayPalSignWebContract;
import com.didi.sdk.fastframe.model.ResultCallback;

import java.io.IOException;

public class PayPalSignWebPresenter implements PayPalSignWebContract.Presenter {
    private static final int POLLING_BIZ_TYPE = 183;

    private PayPalSignWebContract.View view;
    private IGlobalPayMethodModel model;

    public PayPalSignWebPresenter(PayPalSignWebContract.View view) {
        this.view = view;
        this.model = new GlobalPayMethodModel(view.getActivity());
    }

    private CountDownTimer countDownTimer;

    @Override
    public void startCountdown(int polling, int pollInterval) {
        // A count or interval of zero or less does nothing: no loading is shown and no timer
        // starts.
        if (polling > 0 && pollInterval > 0) {
            // cancel old CountdownTimer
            if (countDownTimer != null) countDownTimer.cancel();
            // seconds to milliseconds
            int interval = pollInterval * 1000;
            view.showLoading();
            // The total span is polling * interval; for example, polling 5 and pollInterval 2 give
            // an interval of 2000 ms and a 10000 ms timer that ticks every 2000 ms.
            countDownTimer = new CountDownTimer(polling * interval, interval) {
                @Override public void onFinish() {
                    // Loading is hidden before the final query is sent, so the page stops showing
                    // it even if that reply carries another status.
                    view.hideLoading();
                    // last poll, with the total polling times
                    pollSignStatus(polling);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // current polling times
                    int k = polling - (int) (millisUntilFinished / interval);
                    // millisUntilFinished / interval counts the whole intervals left, so k is the
                    // attempt number; with 5999 ms left, 5999 / 2000 = 2 and k = 5 - 2 = 3.
                    pollSignStatus(k);
                }
            }.start();
        }
    }

    /**
     * @param num polling times
     */
    private void pollSignStatus(int num) {
        SignPollingQueryReq req = new SignPollingQueryReq();
        req.bizType = POLLING_BIZ_TYPE;
        req.pollingTimes = num;
        model.querySignPolling(req, new ResultCallback<SignPollingQueryResp>() {
            @Override public void onSuccess(@androidx.annotation.Nullable SignPollingQueryResp signPollingQueryResp) {
                if (signPollingQueryResp != null && signPollingQueryResp.errNo == 0) {
                    switch (signPollingQueryResp.status) {
                        case 1: {//success
                            view.hideLoading();
                            view.showSuccessMessage(signPollingQueryResp.hintMsg);
                            // Stops the remaining ticks so that no more queries go out once a
                            // final status has arrived.
                            countDownTimer.cancel();
                        }
                        break;
                        case 2: {//failure
                            view.hideLoading();
                            view.showFailureMessage(signPollingQueryResp.hintMsg);
                            countDownTimer.cancel();
                        }
                        break;
                    }
                }
            }
            // A failed query is dropped, and while ticks remain the timer keeps running, so the
            // next tick queries again.
            @Override public void onFailure(IOException e) {
            }

        });
    }

}

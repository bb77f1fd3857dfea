/*
 * Polls the sign status with a CountDownTimer until the server reports a final state or the time
 * runs out. startPolling shows loading and starts the timer, and each tick sends a query carrying
 * the remaining seconds. Status 1 or 2 hides loading, notifies the view and cancels the shared
 * timer field. Any other reply, and any network failure, leaves polling running. When the
 * countdown ends, loading is hidden and one last query is sent.
 */
package com.didi.payment.paymethod.sign.channel.paypay.presenter;

import android.os.CountDownTimer;

import com.didi.payment.paymethod.server.global.GlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.IGlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.request.SignPollingQueryReq;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
import com.didi.payment.paymethod.sign.channel.paypay.contract.PayPaySignWebContract;
import com.didi.sdk.fastframe.model.ResultCallback;

import java.io.IOException;

public class PayPaySignWebPresenter implements PayPaySignWebContract.Presenter {

    private PayPaySignWebContract.View view;

    private CountDownTimer timer;

    private IGlobalPayMethodModel model;

    private static final int SIGN_TYPE_PAYPAY = 182;

    public PayPaySignWebPresenter(PayPaySignWebContract.View view) {
        this.view = view;
        model = new GlobalPayMethodModel(view.getActivity()) ;
    }

    private void queryStatus(int remainTime) {
        SignPollingQueryReq req = new SignPollingQueryReq();
        req.channelId = SIGN_TYPE_PAYPAY;
        req.remainTime = remainTime;
        model.querySignPolling(req, new ResultCallback<SignPollingQueryResp>() {
            @Override
            public void onSuccess(SignPollingQueryResp response) {
                if (response == null) {
                    return;
                }

                // A nonzero errNo is ignored; loading stays visible and the next tick queries
                // again.
                if (response.errNo != 0) return;

                // Only statuses 1 and 2 end polling; any other status waits for a later tick.
                if (response.status == 1) {
                    view.hideLoading();
                    view.onPollingSuccess(response.hintMsg);
                    timer.cancel();
                } else if (response.status == 2 ) {
                    view.hideLoading();
                    view.onPollingFailed(response.hintMsg);
                    timer.cancel();
                }
            }

            // Failures change nothing, so the timer's next tick simply tries again.
            @Override
            public void onFailure(IOException e) {

            }
        });

    }

    @Override
    public void startPolling(final int totalTime, final int intervalTime) {
        // Zero or negative values return at once, before loading is shown or a timer is created.
        if (totalTime <= 0 || intervalTime <= 0) return;
        // Cancelling the earlier timer keeps a single poller, since the callbacks act on whichever
        // timer the field holds.
        if (timer != null) {
            timer.cancel();
        }

        // Arguments are in seconds. For example, totalTime 60 and intervalTime 3 give a 60000 ms
        // countdown with ticks every 3000 ms, and a tick at 56999 ms left sends remainTime 56.
        timer = new CountDownTimer(1000 * totalTime, 1000 * intervalTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                queryStatus((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                view.hideLoading();
                // The final query sends totalTime, not the remaining time; its reply can still
                // call onPollingSuccess or onPollingFailed.
                queryStatus(totalTime);

            }
        };

        view.showLoading();
        timer.start();

    }

}

/*
 * Sends the unbind request for the fixed channel id and turns the reply into calls on the view.
 * cancelSign shows loading first, and both callbacks hide it again. errNo 0 leads to
 * onRemoveSuccess; any other errNo shows errMsg as a toast; a network failure shows a
 * connection-error toast.
 */
package com.didi.payment.paymethod.sign.channel.paypay.presenter;

import android.text.TextUtils;

import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.server.global.GlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.IGlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.request.SignCancelReq;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.sign.channel.paypay.contract.PayPaySignDetailContract;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class PayPaySignDetailPresenter implements PayPaySignDetailContract.Presenter {

    private static final int SIGN_TYPE_PAYPAY = 182;

    private IGlobalPayMethodModel model;

    private PayPaySignDetailContract.View view;

    public PayPaySignDetailPresenter(PayPaySignDetailContract.View view) {
        this.view = view;
        // The model is built from the view's activity, so the view must return a usable activity
        // at construction.
        model = new GlobalPayMethodModel(view.getActivity()) ;
    }

    @Override
    public void cancelSign() {
        view.showLoading();

        SignCancelReq req = new SignCancelReq();
        req.channelId = SIGN_TYPE_PAYPAY;
        model.signCancel(req, new RpcService.Callback<SignCancelResp>() {
            @Override
            public void onSuccess(SignCancelResp response) {
                view.hideLoading();

                // A null reply ends the flow with loading hidden and no message.
                if (response == null) return;

                if (response.errNo == 0) {
                    // The hint falls back to errMsg when hingMsg is empty; for example, hingMsg ""
                    // and errMsg "ok" give "ok".
                    String hintMsg = TextUtils.isEmpty(response.hingMsg) ? response.errMsg : response.hingMsg;
                    view.onRemoveSuccess(hintMsg);
                } else {
                    view.showToast(response.errMsg);
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showToast(view.getActivity().getString(R.string.one_payment_global_net_toast_connectionerror));
            }
        });
    }

}

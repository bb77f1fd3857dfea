/*
 * Sends the request that removes the PayPal signing and turns the reply into View calls.
 * cancelSign shows loading and sends a SignCancelReq through the model. Both reply paths hide the
 * loading before anything else. A success finishes the page, and a server error or network failure
 * shows a toast.
 */
package com.didi.payment.paymethod.sign.channel.paypal.presenter;

import android.text.TextUtils;

import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.server.global.GlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.IGlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.request.SignCancelReq;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.sign.channel.paypal.contract.PayPalSignDetailContract;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class PayPalSignDetailPresenter implements PayPalSignDetailContract.Presenter {

    private static final int CANCEL_SIGN_BIZ_TYPE = 183;
    private PayPalSignDetailContract.View view;
    private IGlobalPayMethodModel model;

    public PayPalSignDetailPresenter(PayPalSignDetailContract.View view) {
        this.view = view;
        // The model is built from the View's activity, so getActivity must already return a usable
        // Activity when this constructor runs; the detail page meets this by returning itself.
        this.model = new GlobalPayMethodModel(view.getActivity());
    }


    @Override public void cancelSign() {
        view.showLoading();
        SignCancelReq req = new SignCancelReq();
        req.bizType = CANCEL_SIGN_BIZ_TYPE;
        model.signCancel(req, new RpcService.Callback<SignCancelResp>() {
            @Override public void onSuccess(SignCancelResp resp) {
                view.hideLoading();
                // A null reply only clears the loading view: no toast is shown and the page stays
                // open.
                if(resp == null){
                    return;
                }
                if(resp.errNo == 0){
                    // Prefers the hint text for the success toast; when hingMsg is empty and
                    // errMsg holds text, the toast shows errMsg instead.
                    String toastMsg = TextUtils.isEmpty(resp.hingMsg) ? resp.errMsg : resp.hingMsg;
                    view.onRemoveSuccess(toastMsg);
                }else{
                    view.showErrorToast(resp.errMsg);
                }
            }

            @Override public void onFailure(IOException e) {
                view.hideLoading();
                // Network errors show a fixed connection-error string instead of any text from the
                // server.
                view.showErrorToast(view.getActivity().getString(R.string.one_payment_global_net_toast_connectionerror));
            }
        });

    }
}

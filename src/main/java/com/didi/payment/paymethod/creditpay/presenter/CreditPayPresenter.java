/*
 * Drives the credit-pay sign screen. Each public method shows a toast on the view and sends one
 * request through a SignModel. On reply it hides loading and turns the server's errNo into either
 * a view update or a dialog. Callbacks reach the view through getView, and a transport failure
 * only hides loading.
 */
package com.didi.payment.paymethod.creditpay.presenter;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.view.PayChinaDialog;
import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.creditpay.contract.CreditPayContract;
import com.didi.payment.paymethod.server.ISignModel;
import com.didi.payment.paymethod.server.SignModel;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/** 处理信用卡相关业务逻辑 **/
public class CreditPayPresenter implements CreditPayContract.Presenter {

    /**
     * Set once in the constructor and read by every callback through getView when a reply arrives.
     */
    private CreditPayContract.View view;

    private ISignModel signModel;

    public CreditPayPresenter(CreditPayContract.View view) {
        this.view = view;
        // The view must already supply a Context at construction, since the model is built from it
        // here.
        this.signModel = new SignModel(view.getContext());
    }

    /**
     * Static accessor that the anonymous callbacks use with CreditPayPresenter.this to reach the
     * view.
     */
    public static CreditPayContract.View getView(CreditPayPresenter presenter) {
        return presenter.view;
    }

    /**
     * 签约
     */
    @Override
    public void sign(final int channelId, final int signScene) {
        getView(this).showToast(getView(this).getContext().getString(R.string.paymethod_toast_sign_going));
        // The three arguments before the callback are null; SignServerApiImpl fills two of them
        // with showMsg and lastSignInfo.
        signModel.sign(channelId, signScene, null, null, null, new RpcService.Callback<SignResult>() {

            @Override
            public void onSuccess(SignResult data) {
                // Loading is hidden before the null check, so an empty reply still clears it but
                // then changes nothing else.
                getView(CreditPayPresenter.this).hideLoading();
                if (data == null) {
                    return;
                }
                switch (data.errNo) {
                    case 0: // 签约成功
                        getView(CreditPayPresenter.this).setSignState(0);
                        break;
                    // 10006 shows the server's errMsg in a plain dialog and leaves the sign state
                    // unchanged.
                    case 10006:
                        PayChinaDialog.showActivityDialog(getView(CreditPayPresenter.this).getActivity(), data.errMsg);
                        break;
                    // 101 shows errMsg and, only after the user confirms, runs the login-invalid
                    // handling and then finishes the hosting activity.
                    case 101:
                        PayChinaDialog.showActivityOk(getView(CreditPayPresenter.this).getActivity(), data.errMsg,
                                new PayChinaDialog.OkCallback() {
                                    @Override
                                    public void onConfirm() {
                                        PayBaseParamUtil.handleLoginInvalid(getView(CreditPayPresenter.this).getActivity());
                                        getView(CreditPayPresenter.this).getActivity().finish();
                                    }
                                });
                        break;
                    // 10608 sets the state to 0 like success, but also shows the has-signed dialog
                    // text.
                    case 10608:
                        getView(CreditPayPresenter.this).setSignState(0);
                        PayChinaDialog.showActivityDialog(getView(CreditPayPresenter.this).getActivity(),
                                getView(CreditPayPresenter.this).getContext().getString(R.string.paymethod_dialog_has_signed));
                        break;
                    default:
                        PayChinaDialog.showRetryDialog(getView(CreditPayPresenter.this).getActivity(),
                                getView(CreditPayPresenter.this).getContext().getString(R.string.paymethod_dialog_sign_failed),
                                new PayChinaDialog.OkCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // Retrying calls sign again with the same channel and
                                        // scene, which shows the toast and sends a fresh request;
                                        // there is no retry limit while the user keeps confirming.
                                        sign(channelId, signScene);
                                    }
                                });
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A transport failure only clears loading; no toast or dialog is shown.
                getView(CreditPayPresenter.this).hideLoading();
            }
        });
    }

    /** 获取签约的状态 **/
    @Override
    public void loadSignStatus() {
        getView(this).showToast(getView(this).getContext().getString(R.string.paymethod_toast_loading));
        signModel.getSignStatus(new RpcService.Callback<SignStatus>() {

            @Override
            public void onSuccess(SignStatus data) {
                getView(CreditPayPresenter.this).hideLoading();

                if (data == null) {
                    return;
                }
                // 判断该接口出参
                if (data.errNo == 101) {
                    PayChinaDialog.showActivityOk(getView(CreditPayPresenter.this).getActivity(), data.errMsg,
                            new PayChinaDialog.OkCallback() {
                                @Override
                                public void onConfirm() {
                                    PayBaseParamUtil.handleLoginInvalid(getView(CreditPayPresenter.this).getActivity());
                                    getView(CreditPayPresenter.this).getActivity().finish();
                                }
                            });
                    return;
                }
                // Every other errNo, including non-zero ones, is handed to the view as is to
                // render.
                getView(CreditPayPresenter.this).showSignStatus(data);

            }

            @Override
            public void onFailure(IOException e) {
                getView(CreditPayPresenter.this).hideLoading();
            }
        });
    }

}

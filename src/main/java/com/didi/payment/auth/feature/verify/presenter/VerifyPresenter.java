/*
 * Drives a verification screen: it loads the available methods, asks the backend whether an
 * identity exists for a chosen method, and sends user actions to cancel, add a credit card, bind
 * Alipay or open a WeChat mini program. Each backend call shows a loading view and dismisses it
 * first in its callback, then branches on errNo: 0 means success, and 101 closes the view and
 * starts token-invalid handling. Results reach the caller through the VerifyCallback passed to
 * init, keyed by method or action type. init must run before any request, because every request
 * reads verifyParam.
 */
package com.didi.payment.auth.feature.verify.presenter;

import com.didi.payment.auth.R;
import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.feature.verify.contract.VerifyContract;
import com.didi.payment.auth.feature.verify.omega.OmegaUtils;
import com.didi.payment.auth.open.DidiAuthFactory;
import com.didi.payment.auth.open.api.IVerifyApi;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.ProjectName;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.view.PayBaseToast;
import com.didi.payment.base.view.PayChinaDialog;
import com.didi.payment.creditcard.open.DidiCreditCardFactory;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.didi.payment.thirdpay.channel.wx.WXPayResult;
import com.didi.payment.thirdpay.openapi.IAliPayApi;
import com.didi.payment.thirdpay.openapi.IWXPayApi;
import com.didi.payment.thirdpay.openapi.IWXPayCallback;
import com.didi.payment.thirdpay.openapi.ThirdPayFactory;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.List;

public class VerifyPresenter implements VerifyContract.Presenter {

    private VerifyContract.View view;
    private IVerifyApi verifyApi;
    private VerifyParam verifyParam;

    private VerifyCallback callback;
    /**
     * Starts true, is set false when a WeChat flow begins, and is set back to true in the WeChat
     * pay callback.
     */
    private boolean wxPayIdle = true;

    public VerifyPresenter(VerifyContract.View view) {
        this.view = view;
        this.verifyApi = DidiAuthFactory.getVerifyApi(view.getContext());
    }

    @Override
    public void init(VerifyParam verifyParam, VerifyCallback callback) {
        this.verifyParam = verifyParam;
        this.callback = callback;
    }

    @Override
    public void loadPayMethods(int action, boolean isRetry) {
        view.showLoading(view.getContext().getString(R.string.auth_loading));
        // The source string comes from getProjectSourceName, which returns null for projects it
        // does not list, such as LOVEOLD.
        verifyApi.getVerifyMethods(getProjectSourceName(verifyParam.projectName), verifyParam.productLine, verifyParam.isSupportCash, verifyParam.estimatePrice, new RpcService.Callback<VerifyBean>() {
            @Override
            public void onSuccess(VerifyBean verifyBean) {
                view.dismissLoading();
                // A null body counts as a load failure, the same as a network error.
                if (verifyBean == null) {
                    view.showLoadFailed();
                    return;
                }
                switch (verifyBean.errNo) {
                    case 0:
                        List<VerifyBean.MethodBean> payMethods = verifyBean.payMethods;
                        // A successful response with no methods is still shown as a load failure,
                        // so the content view appears only when there is at least one method.
                        if (payMethods == null || payMethods.size() == 0) {
                            view.showLoadFailed();
                        } else {
                            view.showContentView();
                            view.updatePayMethods(verifyBean);
                        }
                        break;
                    case 101:
                        // session expired: close and hand over to the login flow
                        view.close();
                        PayBaseParamUtil.handleTokenInvalid(view.getContext());
                        break;
                    default:
                        view.showLoadFailed();
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissLoading();
                view.showLoadFailed();
            }
        });
    }

    @Override
    public void queryIdentity(final int methodType) {
        view.showLoading(view.getContext().getString(R.string.auth_verify_querying));
        // The two query methods branch the same way. In the callback, -3 means a network failure,
        // -4 means the backend answered but no identity exists, and any other failure passes the
        // backend errNo through unchanged.
        verifyApi.queryIdentity(methodType, verifyParam.productLine, new RpcService.Callback<IdentityBean>() {
            @Override
            public void onSuccess(IdentityBean identityBean) {
                view.dismissLoading();
                if (identityBean == null) {
                    view.showRequestFailed();
                    return;
                }
                switch (identityBean.errNo) {
                    case 0:
                        // Only the value 1 counts as verified. Any other value shows a toast and
                        // reports -4, and the view stays open so the user can try again.
                        if (identityBean.idnetityExist == 1) {
                            OmegaUtils.trackEvent("tone_p_x_openpay_suc_ck");
                            if (callback != null) {
                                callback.onSuccess(methodType, "");
                            }
                            view.close();
                        } else {
                            PayBaseToast.showToastById(view.getContext(), R.string.auth_verify_failed);
                            if (callback != null) {
                                callback.onFailure(methodType, -4);
                            }
                        }
                        break;
                    // Same token-expiry handling as the method list load; the VerifyCallback is
                    // not called in this branch.
                    case 101:
                        view.close();
                        PayBaseParamUtil.handleTokenInvalid(view.getContext());
                        break;
                    default:
                        PayBaseToast.showToastById(view.getContext(), R.string.auth_verify_failed);
                        if (callback != null) {
                            callback.onFailure(methodType, identityBean.errNo);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissLoading();
                view.showRequestFailed();
                if (callback != null) {
                    callback.onFailure(methodType, -3);
                }
            }
        });
    }

    @Override
    public boolean isWxPayIdle() {
        // Reports false while a WeChat flow started by payWithWechat is waiting for its result.
        return wxPayIdle;
    }

    @Override
    public void queryIdentityWithCode(final int payMethod, int channelId, final String code) {
        view.showLoading(view.getContext().getString(R.string.auth_verify_querying));
        verifyApi.queryIdentityWithCode(payMethod, verifyParam.productLine, channelId, code, new RpcService.Callback<IdentityBean>() {
            @Override
            public void onSuccess(IdentityBean identityBean) {
                view.dismissLoading();
                if (identityBean == null) {
                    view.showRequestFailed();
                    return;
                }
                switch (identityBean.errNo) {
                    case 0:
                        if (identityBean.idnetityExist == 1) {
                            OmegaUtils.trackEvent("tone_p_x_openpay_suc_ck");
                            if (callback != null) {
                                callback.onSuccess(payMethod, code);
                            }
                            view.close();
                        } else {
                            PayBaseToast.showToastById(view.getContext(), R.string.auth_verify_failed);
                            if (callback != null) {
                                callback.onFailure(payMethod, -4);
                            }
                        }
                        break;
                    case 101:
                        view.close();
                        PayBaseParamUtil.handleTokenInvalid(view.getContext());
                        break;
                    default:
                        PayBaseToast.showToastById(view.getContext(), R.string.auth_verify_failed);
                        if (callback != null) {
                            callback.onFailure(payMethod, identityBean.errNo);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissLoading();
                view.showRequestFailed();
                if (callback != null) {
                    callback.onFailure(payMethod, -3);
                }
            }
        });
    }

    @Override
    public void handleAction(int action) {
        switch (action) {
            case 153:
                cancelVerify();
                break;
            case 150:
            case 192:
                addCreditCard(action);
                break;
            case 128:
                bindAlipay();
                break;
            case 127:
                payWithWechat(getAppId(verifyParam.projectName));
                break;
        }
    }

    /**
     * Projects without their own entry, DIDI among them, use the default WeChat app id.
     */
    private String getAppId(ProjectName projectName) {
        String appId = "WECHAT_APP_ID_DEFAULT";
        switch (projectName) {
            case SODA:
                appId = "WECHAT_APP_ID_SODA";
                break;
            case BLORD:
                appId = "WECHAT_APP_ID_BLORD";
                break;
            case DIENTERPRISE:
                appId = "WECHAT_APP_ID_ENTERPRISE";
                break;
            case LOVEOLD:
                appId = "WECHAT_APP_ID_LOVEOLD";
                break;
            default:
                break;
        }
        return appId;
    }

    /**
     * Unlike OmegaUtils.getSourceName, this has no fallback: projects not listed give null, and
     * DIENTERPRISE maps to the lowercase "dienterprise".
     */
    private String getProjectSourceName(ProjectName projectName) {
        String source = null;
        switch (projectName) {
            case DIDI:
                source = "didi";
                break;
            case SODA:
                source = "soda";
                break;
            case BLORD:
                source = "blord";
                break;
            case DIENTERPRISE:
                source = "dienterprise";
                break;
            default:
                break;
        }
        return source;
    }

    /**
     * 绑定支付宝动作
     */
    private void bindAlipay() {
        view.showLoading(view.getContext().getString(R.string.auth_verify_jumping));
        // Asks for a bind URL for channel 128. On errNo 0, the URL goes to Alipay authorization
        // only if the Alipay app is available; otherwise a dialog explains that it is missing. No
        // VerifyCallback result is sent from this flow.
        verifyApi.getBindUrl(128, new RpcService.Callback<BindUrlBean>() {
            @Override
            public void onSuccess(BindUrlBean bindUrlBean) {
                view.dismissLoading();
                if (bindUrlBean == null) {
                    view.showRequestFailed();
                    return;
                }
                switch (bindUrlBean.errNo) {
                    case 0:
                        IAliPayApi aliPayApi = ThirdPayFactory.createAliPay(view.getContext());
                        if (!aliPayApi.isAvailable()) {
                            PayChinaDialog.showFragmentDialog(view.getActivity(), view.getContext().getString(R.string.auth_alipay_not_installed));
                        } else {
                            aliPayApi.authorize(view.getContext(), bindUrlBean.bindUrl);
                        }
                        break;
                    case 101:
                        view.close();
                        PayBaseParamUtil.handleTokenInvalid(view.getContext());
                        break;
                    default:
                        view.showRequestFailed();
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissLoading();
                view.showRequestFailed();
            }
        });
    }

    private void payWithWechat(String appId) {
        // The flag drops before the install check, so it is already false by the time the
        // not-installed dialog is shown.
        wxPayIdle = false;
        IWXPayApi wxPayApi = ThirdPayFactory.createWXPay(view.getContext());
        // The app id is registered before isWXAppInstalled is called, so the check runs against
        // the id chosen for this project.
        wxPayApi.registerApp(appId);
        if (!wxPayApi.isWXAppInstalled()) {
            PayChinaDialog.showFragmentDialog(view.getActivity(), view.getContext().getString(R.string.auth_wechat_not_installed));
            return;
        }

        // errCode 0 reports success for action 127 and closes the view. Any other code is passed
        // to onFailure unchanged and leaves the view open.
        wxPayApi.setPayCallback(new IWXPayCallback() {
            @Override
            public void onPayResult(WXPayResult wxPayResult) {
                wxPayIdle = true;
                if (wxPayResult.errCode == 0) {
                    if (callback != null) {
                        callback.onSuccess(127, "");
                    }
                    view.close();
                } else {
                    if (callback != null) {
                        callback.onFailure(127, wxPayResult.errCode);
                    }
                }
            }
        });
        // The stored token and the product line are put into the mini program path.
        String token = PayBaseParamUtil.getStringParam(view.getContext(), "token");
        int productLine = verifyParam.productLine;
        wxPayApi.launchMiniProgram("WECHAT_MINI_PROGRAM_ID_CHECKPAY", 0, String.format("pages/wallet/checkPay?token=%s&product_line=%d&unifiedProductId=%d", token, productLine, productLine));
    }

    /**
     * Always registers the default app id, whatever the project, and uses the same install check
     * as payWithWechat before calling verifyDiscarded.
     */
    @Deprecated
    private void openWechatMiniProgram() {
        IWXPayApi wxPayApi = ThirdPayFactory.createWXPay(view.getContext());
        wxPayApi.registerApp("WECHAT_APP_ID_DEFAULT");
        if (!wxPayApi.isWXAppInstalled()) {
            PayChinaDialog.showFragmentDialog(view.getActivity(), view.getContext().getString(R.string.auth_wechat_not_installed));
            return;
        }

        wxPayApi.verifyDiscarded("WECHAT_MINI_PROGRAM_ID_LEGACY", 0, "didi");
    }

    private void cancelVerify() {
        // A cancel is reported through onSuccess with type 153 and an empty code, so callers must
        // check the type to tell it apart from a real verification.
        if (callback != null) {
            callback.onSuccess(153, "");
        }
        view.close();
    }

    /**
     * 发起添加信用卡
     */
    private void addCreditCard(int channelId) {
        DidiAddCardData.Param param = new DidiAddCardData.Param();
        // The int product line becomes a string by concatenation, for example 260 gives "260". The
        // channel id is set on the param and is also passed as the third argument to startAddCard.
        param.productLine = verifyParam.productLine + "";
        param.channelId = channelId;
        DidiCreditCardFactory.createCreditCardApi().startAddCard(view.getActivity(), param, channelId);
    }
}

/*
 * Drives the payment password page after the password is verified, turning the verify response
 * into a payment-result query and routing the outcome. onVerifyResponse takes the token and starts
 * queryPayResult, which registers a query listener and then sends the request. The listener shows
 * the result, or an error state, or routes out through the less-balance path. showErrorState's
 * buttons decide the next step: forget password, retry input, face auth, or leaving through
 * notifyRouteResult with one of the request codes below. payInfo is set by onDataReceived and read
 * when building the forget-password URL and the pay type detail sent with each query.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.didi.didipay.DidipayFaceSDK;
import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayQueryManager;
import com.didi.didipay.pay.DidipayUtmInfo;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.DidipayExtraInfo;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayFaceUtil;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.UrlUtils;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.HashMap;
import java.util.Map;

public class PayPwdPresenter extends BasePwdPresenter {
    /**
     * Request codes passed to notifyRouteResult: payPwdRequestCode on close and unhandled prepay
     * errors, setPwdRequestCode for status 444, verifyPwdRequestCode for the less-balance route.
     */
    public static final int payPwdRequestCode = 0x3001;
    public static final int setPwdRequestCode = 0x3002;
    public static final int verifyPwdRequestCode = 0x3003;

    /**
     * Error-state tags. showErrorState's confirm handler branches on them, so each caller must
     * pass one of these two.
     */
    private final String prepayErrorTag = "didipay_query_prepay_error";
    private final String queryEndTag = "didipay_query_end";

    private DidipayGetPayInfo payInfo;

    @Override
    public void onDataReceived(Object object) {
        if (object != null) {
            // A null object leaves any earlier payInfo in place rather than clearing it.
            payInfo = (DidipayGetPayInfo) object;
        }
    }

    @Override
    public void onResultWait(final String payToken) {
        OmegaUtils.trackEvent("fin_pay_resultwait_sw", OmegaUtils.getOmegaAttrs());
        view.showLoading();
        verifyPassword(payToken);
    }

    @Override
    public void onForgetPassword() {
        OmegaUtils.trackEvent("fin_pay_forgetpwd_ck", OmegaUtils.getOmegaAttrs());
        DidipayEventBus.getInstance().post("didipay_event_screen_shot", true);

        String url = UrlUtils.normalize(getForgetPwdUrl());
        // Request code 4097 is matched again in onActivityResult when the web page returns.
        openWebPage((Activity) getContext(), url, 4097);
    }

    @Override
    public void onClose() {
        DidipayEventBus.getInstance().post("didipay_event_screen_shot", false);
        notifyRouteResult(this, 4354, payPwdRequestCode, null, true);
    }

    @Override
    public void onVerifyResponse(DidipayVerifyBaseResponse response) {
        String payToken = null;
        if (response != null && response.data != null) {
            payToken = response.data.optString("token");
        }

        queryPayResultWithToken(payToken);
    }

    @Override
    public void onAgreementClick() {
        // do nothing
    }

    @Override
    public void setAgreementChecked(boolean checked) {
        // do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 4097 return with result code 131074 brings back the emptied password input; 4098
        // reloads control info; other combinations are ignored.
        if (requestCode == 4097
                && resultCode == 131074) {

            showContentAndEnableBack();
            view.clearInput();
        } else if (requestCode == 4098) {
            loadCtrlInfo();
        }
    }

    @Override
    public void onAttachView() {
        // verifyParams must be in place before the base class attaches, so it is built first.
        verifyParams = createVerifyParams();
        super.onAttachView();
    }

    private void handleLessBalance() {
        HashMap<String, String> paramsMap = new HashMap<>();

        // Polling stats are reported only when a poll ran, and polling is reset so the next query
        // starts counting from zero.
        if (DidipayQueryManager.isPolling()) {
            paramsMap.put("polling_sus_num", DidipayQueryManager.getPollingCount() + "");
            paramsMap.put("polling_sus_time",
                    (System.currentTimeMillis() - DidipayQueryManager.getPollingStartTime()) + "");
            DidipayQueryManager.resetPolling();
        }

        OmegaUtils.trackEvent("fin_pay_lessbalance_sw", OmegaUtils.getOmegaAttrs(paramsMap));

        DidipayEventBus.getInstance().post("didipay_event_screen_shot", false);
        notifyRouteResult(this, 4354, verifyPwdRequestCode, null, true);
    }

    /**
     * Both null checks return an empty URL, which is then passed through UrlUtils.normalize before
     * opening.
     */
    private String getForgetPwdUrl() {
        if (payInfo == null) {
            return "";
        }

        if (payInfo.extra_info == null) {
            return "";
        }

        return payInfo.extra_info.forget_pwd_url + "";
    }

    private DDPSDKVerifyPwdPageParams createVerifyParams() {
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        params.token = DidipayHttpManager.getInstance().getToken();
        // Pay params are read from the cache again for each field; with none cached, the ext map
        // is empty and a fresh DidipayUtmInfo is used.
        params.extInfo = DidipayCache.getInstance().getPayParams() == null
                ? new HashMap<String, String>() : DidipayCache.getInstance().getPayParams().extInfo;
        params.setUtmInfo(
                DidipayCache.getInstance().getPayParams() == null ? new DidipayUtmInfo() :
                        DidipayCache.getInstance().getPayParams().getUtmInfo());

        return params;
    }

    private String getPayTypeDetail() {
        if (payInfo == null) {
            return "";
        }

        DidipayExtraInfo extraInfo = payInfo.extra_info;
        if (extraInfo == null) {
            return "";
        }

        return extraInfo.pay_type_detail;
    }

    /**
     * adjustBalance is true only for status 917: a successful face auth then re-queries the
     * payment with the returned session id. For 916 it just hides loading and closes the page.
     */
    private void startFaceAuth(final String payToken, final boolean adjustBalance) {
        view.showLoading();

        DidipayFaceUtil.goToFaceAuth(getContext(), null, new DidipayFaceSDK.IFaceCallback2() {
            @Override
            public void onSuccess() {
                // 不做任何处理
            }

            @Override
            public void onSuccessWithResult(Map<String, String> extMap) {
                if (adjustBalance) {
                    String sessionId = null;
                    // An empty or null result map sends a null session id, so the re-query runs as
                    // if there were no face auth session.
                    if (!CollectionUtil.isEmpty(extMap)) {
                        sessionId = extMap.get("session_id");
                    }

                    queryPayResult(payToken, sessionId);
                } else {
                    view.hideLoading(false);

                    onClose();
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                // On failure the user stays on the current screen with a retry toast; no query is
                // sent.
                view.hideLoading(true);

                Toast.makeText(getContext(), getContext().getString(R.string.didipay_face_auth_fault_retry),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void queryPayResult(final String payToken, final String sessionId) {
        // The listener is registered first, then the request is sent with the pay type detail and
        // the optional face session id.
        DidipayQueryManager.getInstance().startQuery(new DidipayQueryManager.DidipayQueryListener() {
            @Override
            public void onQuerySuccess(DidipayBaseResponse response) {
                // The response is cast straight to DidipayResultInfoResponse. A null result counts
                // as a failed query and uses the query-end tag with status 0.
                DidipayResultInfoResponse resultInfoResponse = (DidipayResultInfoResponse) response;

                if (resultInfoResponse.getResult() == null) {
                    showErrorState(payToken, queryEndTag, 0,
                            getContext().getResources().getString(R.string.didipay_query_error));
                } else {
                    handleQuerySuccess(resultInfoResponse);

                    HashMap<String, String> paramsMap = new HashMap<>();
                    if (DidipayQueryManager.isPolling()) {
                        paramsMap.put("polling_sus_num",
                                DidipayQueryManager.getPollingCount() + "");
                        // Elapsed polling time is in milliseconds: a poll started at 1000 and
                        // finishing at 3500 reports "2500".
                        paramsMap.put("polling_sus_time",
                                (System.currentTimeMillis() - DidipayQueryManager.getPollingStartTime()) + "");

                        DidipayQueryManager.resetPolling();
                    }

                    OmegaUtils.trackEvent("fin_pay_paysuc_sw", OmegaUtils.getOmegaAttrs(paramsMap));
                }
            }

            @Override
            public void onQueryFailed(int status) {
                // Apart from 607, every failure status is shown as status 0 under the query-end
                // tag, whose confirm button only stops the query.
                if (status == 607) {
                    handleLessBalance();
                } else {
                    showErrorState(payToken, queryEndTag, 0,
                            getContext().getResources().getString(R.string.didipay_query_error));
                }
            }

            @Override
            public void onQueryError(int status, String errorMsg) {
                // 607 routes out as less balance. 916 and 917 keep their status so the error view
                // offers face auth. Any other status is shown as 800.
                if (status == 607) {
                    handleLessBalance();
                } else if (status == 916 || status == 917) {
                    showErrorState(payToken, prepayErrorTag, status, errorMsg);
                } else {
                    showErrorState(payToken, prepayErrorTag, 800, errorMsg);
                }
            }
        });

        // payToken may be null when the verify response had no data.
        DidipayHttpManager.getInstance().queryPay(payToken, getPayTypeDetail(), sessionId);
    }

    /**
     * Query without a face auth session id; used straight after password verification.
     */
    private void queryPayResultWithToken(String payToken) {
        queryPayResult(payToken, null);
    }

    private void setBackEnabled(boolean enabled) {
        view.setBackAble(enabled);
    }

    private void showContentAndEnableBack() {
        DidipayEventBus.getInstance().post("didipay_event_screen_shot", true);
        view.showContent();
        setBackEnabled(true);
    }

    private void showErrorState(final String payToken, final String tag, final int status, String msg) {
        DidipayEventBus.getInstance().post("didipay_event_screen_shot", false);
        setBackEnabled(true);

        String buttonStr;
        if (status == 916 || status == 917) {
            buttonStr = getContext().getResources().getString(R.string.didipay_face_auth_now);
        } else if (status == 607) {
            // Status 607 gets an empty button label.
            buttonStr = "";
        } else {
            buttonStr = getContext().getResources().getString(R.string.didipay_error_i_know);
        }

        view.showError(status, msg, buttonStr, new DidipayErrorStateView.ClickListener() {
            @Override
            public void onCancel() {
                // Only status 800 reacts to cancel, by opening the forget-password page.
                if (status == 800) {
                    onForgetPassword();
                }
            }

            @Override
            public void onConfirm() {
                if (prepayErrorTag.equals(tag)) {

                    if (status == 444) {
                        DidipayEventBus.getInstance().post("didipay_event_screen_shot", false);
                        notifyRouteResult(PayPwdPresenter.this, 4354,
                                PayPwdPresenter.setPwdRequestCode, null, true);
                    } else if (status == 800) {
                        showContentAndEnableBack();
                        view.clearInput();
                        DidipayEventBus.getInstance().post("didipay_event_screen_shot", true);
                    } else if (status == 916 || status == 917) {
                        // 917 re-queries after face auth; 916 closes after face auth.
                        boolean adjustBalance = (status == 917);
                        startFaceAuth(payToken, adjustBalance);
                    } else {
                        DidipayEventBus.getInstance().post("didipay_event_screen_shot", false);
                        notifyRouteResult(PayPwdPresenter.this, 4354,
                                PayPwdPresenter.payPwdRequestCode, null, true);
                    }
                } else if (queryEndTag.equals(tag)) {
                    // Query-end errors leave the page open: loading is hidden, back is enabled and
                    // polling is stopped.
                    hideLoading();
                    DidipayEventBus.getInstance().post("didipay_event_screen_shot", false);
                    DidipayQueryManager.getInstance().stopQuery();
                }
            }
        });
    }

    private void handleQuerySuccess(DidipayResultInfoResponse resultInfoResponse) {
        DidipayEventBus.getInstance().post("didipay_event_screen_shot", false);
        // Back is disabled while the payment result is shown.
        setBackEnabled(false);

        view.showResult(resultInfoResponse);
    }

    private void hideLoading() {
        // Back is enabled again whenever loading is hidden this way.
        view.hideLoading(false);
        setBackEnabled(true);
    }
}

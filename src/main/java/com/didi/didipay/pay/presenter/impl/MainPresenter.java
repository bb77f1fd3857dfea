/*
 * Runs a payment screen. On attach it builds the main view, makes itself that view's callback,
 * starts a password-verify request and loads pay info behind a spinner. Each pay-info response
 * comes in through onPayInfoResponse, which stores mPayInfo, shows it and may then open the status
 * web page, the card list or the password step. User actions and results from routed pages (cards,
 * coupons, balance, password) change mPayInfo locally and re-request pay info with a JSON detail
 * array built from the current selections. Paying registers a query poll before sending doPay, and
 * closing or success finishes the activity and fires the stored task callback.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.didi.didipay.DidipayFaceSDK;
import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayQueryManager;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.listenter.MainViewCallback;
import com.didi.didipay.pay.model.AgreementDiscountInfo;
import com.didi.didipay.pay.model.DidipayCardInfo;
import com.didi.didipay.pay.model.DidipayCardItem;
import com.didi.didipay.pay.model.DidipayCouponInfo;
import com.didi.didipay.pay.model.DidipayDiscount;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKCommonPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;
import com.didi.didipay.pay.net.response.DidipayPayInfoResponse;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayFaceUtil;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.UrlUtils;
import com.didi.didipay.pay.view.DidipayMainView;
import com.didi.didipay.pay.view.IPayMainView;
import com.didi.didipay.pay.view.dialog.DidipayDialog;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter that also receives the main view's callbacks. mView and mActivity are set only in
 * onAttachView, so every method that touches them assumes attach ran with a non-null Activity
 * context.
 */
public class MainPresenter extends IPresenter<IPayMainView> implements MainViewCallback {
    private Activity mActivity;
    private IPayMainView mView;

    /**
     * Taken from the DidipayTask singleton at attach and nulled at detach; onPaySuccess and
     * cancelCallback check it for null before use.
     */
    private DidipayTask.CallBack mCallBack;
    /**
     * Replaced by every pay-info response, failed ones included. It is also edited in place (card
     * selection, discount, balance) before the next request is built from it.
     */
    private DidipayGetPayInfo mPayInfo;
    /**
     * Bind-card token parsed from a returned Intent; startPay passes it to doPay.
     */
    private String mBindCardToken;

    /**
     * Assigned only in onCouponClick, so onCouponInfoUpdate depends on a coupon click having
     * happened first.
     */
    private CouponPresenter mCouponPresenter; // create every time

    /**
     * A final int with a constant initializer is a constant variable, which is what lets it serve
     * as a case label in onActivityResult.
     */
    private final int requestCodeStatus = 4355;
    /**
     * When true, a successful response with no available discount goes straight to
     * verifyPasswordThenPay. Both onCouponClick and verifyPasswordThenPay reset it.
     */
    private boolean mShouldVerifyPassword = false;
    /**
     * Set by password result 12291 and by the low-balance path. The next successful response opens
     * the card list and clears it, unless that response takes the direct status-page branch.
     */
    private boolean mShowCardListPending = false;
    /**
     * Passed to the view with each pay info. It is true only after a coupon result whose unique_id
     * is null; an empty string leaves it false.
     */
    private boolean mCouponCleared = false;
    /**
     * While true, buildPayDetails leaves out the discount entry, except when building for a coupon
     * request.
     */
    private boolean mCardSelectionChanged = false;

    /**
     * Request codes for pages opened through notifyRouteEvent; onActivityResult switches on them.
     */
    public static final int REQUEST_CODE_CARD_LIST = 0x1101;
    public static final int REQUEST_CODE_PAY_PASSWORD = 0x1102;
    public static final int REQUEST_CODE_COUPON = 0x1104;
    public static final int REQUEST_CODE_EXTRA = 0x1105;

    /**
     * Results set on the activity: onClose sets RESULT_CANCEL and onPaySuccess sets
     * RESULT_PAY_SUCCESS.
     */
    public static final int RESULT_CANCEL = 0x1201;
    public static final int RESULT_FAILED = 0x1202;
    public static final int RESULT_PAY_SUCCESS = 0x1203;


    public MainPresenter() {
        super();
    }

    @Override
    public void onAttachView() {
        // Without a context it returns before creating anything, so mView and mActivity stay null.
        if (getContext() == null) {
            return;
        }
        mView = new DidipayMainView(getContext());
        // The cast requires an Activity context; any other Context type throws ClassCastException
        // here.
        mActivity = (Activity) getContext();
        mView.setCallback(this);

        setView(mView);

        // The callback is fetched before the requests go out, so response handlers can report to
        // it.
        mCallBack = DidipayTask.getInstance().getPayListener();
        startVerifyPassword();
        // The first load sends an empty detail string and a null bar code, because there is no
        // mPayInfo yet to build details from.
        loadPayInfo(false, null);
    }

    @Override
    public void onDetachView() {
        mCallBack = null;
        // Clearing both the local field and the singleton's callback means no success or cancel
        // reaches the caller after detach.
        DidipayTask.getInstance().clearCallback();
        mActivity = null;
    }

    private void showErrorState(String msg, DidipayErrorStateView.ClickListener listener) {
        mView.showError(buildErrorConfig(msg), listener);
    }

    /**
     * The retry button carries btnMsg and restarts face auth. isFringeFaceErr decides whether a
     * successful auth restarts payment.
     */
    private void showErrorWithRetry(String msg, String btnMsg, final boolean isFringeFaceErr) {
        mView.showError(createErrorConfig(msg, true, btnMsg), new DidipayErrorStateView.ClickListener() {
            @Override
            public void onRetry() {
                startFaceAuth(isFringeFaceErr);
            }

            @Override
            public void onCancel() {
                onClose();
            }
        });
    }

    /**
     * Shown for restricted users. Confirming opens the bind-card page with the current prepay_id
     * and dismisses the dialog right after launching it.
     */
    private void showBindCardDialog() {
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DidipayDialog.dismiss();
            }
        };

        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DDPSDKCommonPageParams params = new DDPSDKCommonPageParams(PageType.BINDCARD);
                params.extInfo = DidipayHttpManager.getInstance().getExtInfo();
                String prepay_id = null;

                if (DidipayTask.getInstance().getPayParams() != null) {
                    prepay_id = DidipayTask.getInstance().getPayParams().prepay_id;
                }

                params.extInfo.put("prepay_id", prepay_id);

                DidipayPageSDK.bindCardWithParams(mActivity, params, new DidipayPageSDK.CompletionCallBack() {
                    @Override
                    public void onComplete(DDPSDKCode code, String msg, Map extInfo) {
                        // The completion code is ignored, so pay info is refreshed with the
                        // current details whatever the bind-card outcome was.
                        requestPayInfo(true, null);
                    }
                });
                DidipayDialog.dismiss();
            }
        };
        // The message and both labels are fixed escaped strings; cancel only dismisses the dialog.
        DidipayDialog.show(mActivity,
                "\u4e3a\u4e86\u60a8\u7684\u8d26\u6237\u5b89\u5168, \u8bf7\u8fdb\u884c\u8eab\u4efd\u9a8c\u8bc1",
                "\u53d6\u6d88", "\u7acb\u523b\u53bb\u8ba4\u8bc1", cancelListener, okListener);
    }

    private void showRequestError(String msg) {
        mView.showError(buildErrorConfig(msg), new DidipayErrorStateView.ClickListener() {
            @Override
            public void onRetry() {
                loadPayInfo(true, null);
            }

            @Override
            public void onCancel() {
                onClose();
            }
        });
    }

    /**
     * Sends the same request as loadPayInfo but keeps the main content visible instead of a
     * spinner. When hasExtra is false it sends an empty detail string rather than the built JSON.
     */
    private void requestPayInfo(boolean hasExtra, String barCode) {
        mView.showMainContent();
        if (hasExtra) {
            DidipayHttpManager.getInstance().getPayInfo(getPayDetailsJson(), barCode);
        } else {
            DidipayHttpManager.getInstance().getPayInfo("", barCode);
        }
    }

    private DidipayErrorStateView.Config buildErrorConfig(String msg) {
        return createErrorConfig(msg, false, "");
    }

    /**
     * When btnMsg is empty the retry string resource becomes the button label. For example,
     * buildErrorConfig passes "" with no button, so the label falls back but stays hidden.
     */
    private DidipayErrorStateView.Config createErrorConfig(String msg, boolean showBtn, String btnMsg) {
        DidipayErrorStateView.Config config = new DidipayErrorStateView.Config();
        config.message = msg;
        config.showButton = showBtn;
        config.cancelText = getContext().getResources().getString(R.string.didipay_error_cancel);
        String btn = getContext().getResources().getString(R.string.didipay_error_retry);
        if (!TextUtils.isEmpty(btnMsg)) {
            btn = btnMsg;
        }
        config.buttonText = btn;
        config.iconRes = R.drawable.didipay_ic_error;
        return config;
    }

    private void showQueryError() {
        // Retry reuses the query listener that startPay registered, showing loading and asking the
        // query manager to poll again.
        mView.showError(buildErrorConfig(mActivity.getResources().getString(R.string.didipay_query_error)), new DidipayErrorStateView.ClickListener() {
            @Override
            public void onRetry() {
                mView.showLoading();
                DidipayQueryManager.getInstance().retryQuery();
            }

            @Override
            public void onCancel() {
                onClose();
            }
        });
    }

    /**
     * Same request as requestPayInfo, but shows the loading state, so it is used for the first
     * load and for full retries.
     */
    private void loadPayInfo(boolean hasExtra, String barCode) {
        mView.showLoading();
        if (hasExtra) {
            DidipayHttpManager.getInstance().getPayInfo(getPayDetailsJson(), barCode);
        } else {
            DidipayHttpManager.getInstance().getPayInfo("", barCode);
        }
    }

    @Override
    public void onCouponInfoUpdate(DidipayCouponInfo couponInfo) {
        // Merges into the presenter created by the most recent onCouponClick.
        mCouponPresenter.mergeCouponInfo(couponInfo);
    }

    @Override
    public void onCardListClick() {
        openCardList();
    }

    /**
     * Checks run in this order: direct pay (disabled cards tolerated), then the restricted-user
     * dialog, then the card list when no card is usable, and only then password and payment.
     */
    @Override
    public void onPayClick() {
        if (canPayDirectly(true)) {
            openPayStatusPage();
        } else {
            // 判断是否是异常用户
            if (isUserStatusRestricted()) {
                showBindCardDialog();
            } else {
                // 判断可用卡是否为空
                if (!hasUsableCard()) {
                    openCardList();
                } else {
                    // 先密码验证
                    verifyPasswordThenPay();
                }
            }
        }
    }

    @Override
    public void onCouponRequest() {
        mView.showLoading();
        // Builds the details with the coupon flag set, so the discount entry is included even
        // after a card change.
        DidipayHttpManager.getInstance().getCouponInfo("didipay_event_get_coupon_info_main_view", getPayDetailsJsonWith(true), 1);
    }

    @Override
    public void onCouponClick(DidipayCouponInfo couponInfo) {
        // Clearing the flag keeps the response after a coupon choice from jumping into the
        // password page. A fresh CouponPresenter is built from the current details on every click.
        mShouldVerifyPassword = false;
        mView.clearData();
        mCouponPresenter = new CouponPresenter(getPayDetailsJsonWith(true));
        notifyRouteEvent(mCouponPresenter, REQUEST_CODE_COUPON, couponInfo);
    }

    @Override
    public void onLinkClick(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Request code -1 matches no case in onActivityResult, so nothing handles a result from
        // this page.
        openWebPage((Activity) getContext(), url, -1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CARD_LIST:
                if (resultCode == 8194) {
                    // Assumes data is non-null whenever the card list returns 8194.
                    DidipayCardItem cardItem = (DidipayCardItem) data.getSerializableExtra("key_card_selected");
                    if (cardItem != null) {
                        mCardSelectionChanged = true;
                        // The selection is applied to mPayInfo locally and the flag is set, so the
                        // refresh request omits the discount entry.
                        updateCardSelection(cardItem);
                        requestPayInfo(true, null);
                    }
                } else if (resultCode == 8195) {
                    // The parsed token goes out as the bar-code argument with no details and is
                    // kept for doPay; it is parsed twice from the same Intent.
                    requestPayInfo(false, parseBindCardToken(data));
                    mBindCardToken = parseBindCardToken(data);
                }
                break;
            case REQUEST_CODE_PAY_PASSWORD:
                if (resultCode == 12290) {
                    requestPayInfo(true, null);
                } else if (resultCode == 12291) {
                    // Flagged so the response to this refresh opens the card list.
                    mShowCardListPending = true;
                    requestPayInfo(true, null);
                }
                break;
            case requestCodeStatus:
                if (resultCode == 131074) {
                    // After the status web page returns 131074, pay info is reloaded behind a
                    // spinner with the bind-card token, which is also stored.
                    loadPayInfo(false, parseBindCardToken(data));
                    mBindCardToken = parseBindCardToken(data);
                }
                break;
            case REQUEST_CODE_COUPON:
                if (resultCode == 12290) {
                    DidipayDiscount didipayDiscount = (DidipayDiscount) data.getSerializableExtra("key_coupon_selected");
                    if (didipayDiscount != null) {
                        // 没有优惠 已为 不优惠
                        if (TextUtils.isEmpty(didipayDiscount.unique_id)) {
                            // When both the chosen and the current discount mean "none", nothing
                            // changes and no request is sent.
                            if (noValidDiscount()) { // 当前也为不使用折扣
                                return;
                            }
                        }

                        // Overwrites any earlier card-selection flag. It is true only when neither
                        // the old nor the new discount has a unique_id; past the guard above, an
                        // empty new id means the current discount has one.
                        mCardSelectionChanged = (mPayInfo.discount == null || TextUtils.isEmpty(mPayInfo.discount.unique_id)) && TextUtils.isEmpty(didipayDiscount.unique_id);
                        mPayInfo.discount = didipayDiscount;
                        mCouponCleared = false;
                        // Only a null unique_id marks the coupon as cleared; an empty string does
                        // not.
                        if (didipayDiscount.unique_id == null) {
                            mCouponCleared = true;
                        }

                        requestPayInfo(true, null);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onPayInfoResponse(DidipayPayInfoResponse response) {
        // Stored before the success check, so a failed response's payInfo, possibly null, becomes
        // current.
        mPayInfo = response.payInfo;

        if (response.isSuccess()) {

            // 初始化折扣缓存对象
            DidipayCache.getInstance().setDiscountInfo((mPayInfo != null && mPayInfo.extra_info != null) ? mPayInfo.extra_info.getAgreementDiscountInfo() : new AgreementDiscountInfo());
            mView.setPayInfo(response.payInfo, mCouponCleared);
            // Direct pay is judged strictly here (disabled cards don't pass) and also requires
            // that no balance name is present.
            if (canPayDirectly(false) && !hasBalance()) {
                openPayStatusPage();
            } else {
                // A pending card list wins over password verification, and the early return skips
                // that step for this response.
                if (mShowCardListPending) {
                    openCardList();
                    mShowCardListPending = false;
                    return;
                }

                if (mShouldVerifyPassword && !hasValidDiscount()) {
                    verifyPasswordThenPay();
                }
            }
        } else {
            // The error's retry reloads behind a spinner with details built from whatever mPayInfo
            // now holds.
            showRequestError(response.error_msg);
        }
    }

    private void startPay(String sessionId) {

        DidipayLog.logDebugDefault("startPay: ");

        // The listener is registered before doPay so the poll is already waiting when the pay
        // request resolves.
        mView.showLoading();

        // Captured by the generic retry below, so a retry re-runs startPay with the same session
        // id.
        final String finalSessionId = sessionId;
        DidipayQueryManager.getInstance().startQuery(new DidipayQueryManager.DidipayQueryListener() {
            @Override
            public void onQueryFailed(int type) {
                // Query failure type 607 goes to the low-balance path instead of the query-error
                // screen.
                if (type == 607) {
                    trackLessBalance();
                    return;
                }

                showQueryError();
            }

            @Override
            public void onQueryError(final int errorCode, String msg) {
                // Both 916 and 917 offer face auth on the retry button, but only 917 restarts
                // payment after a successful auth.
                if (errorCode == 916 || errorCode == 917) {
                    String btn = getContext().getResources().getString(R.string.didipay_face_auth_now);
                    showErrorWithRetry(msg, btn, errorCode == 917);
                } else if (errorCode == 607) {
                    trackLessBalance();
                } else {
                    // 其他错误码可重试
                    showErrorState(msg, new DidipayErrorStateView.ClickListener() {
                        @Override
                        public void onRetry() {
                            // For 444 the retry reloads pay info instead of paying again.
                            if (errorCode == 444) {
                                loadPayInfo(true, null);
                            } else {
                                startPay(finalSessionId);
                            }
                        }

                        @Override
                        public void onCancel() {
                            onClose();
                        }
                    });
                }
            }

            @Override
            public void onQuerySuccess(DidipayBaseResponse info) {
                DidipayResultInfoResponse infoResponse = (DidipayResultInfoResponse) info;
                // A response with no result is treated like a failed query.
                if (infoResponse.getResult() == null) {
                    showQueryError();
                    return;
                }

                mView.showResult(infoResponse);

                HashMap<String, String> attrs = new HashMap<String, String>();
                // Polling count and elapsed milliseconds since the poll started are attached only
                // after a successful poll, then reset so the next event starts clean.
                if (DidipayQueryManager.hasPollingSuccess()) {
                    attrs.put("polling_sus_num", DidipayQueryManager.getPollingSuccessCount() + "");
                    attrs.put("polling_sus_time", (System.currentTimeMillis() - DidipayQueryManager.getPollingStartTime()) + "");
                    DidipayQueryManager.resetPollingStats();
                }

                OmegaUtils.trackEvent("fin_pay_paysuc_sw", OmegaUtils.getOmegaAttrs(attrs));
            }
        });

        // doPay is sent only when extra_info exists, using the stored bind-card token and its
        // pay_type_detail.
        if (mPayInfo.extra_info != null) {
            DidipayHttpManager.getInstance().doPay(mBindCardToken, mPayInfo.extra_info.pay_type_detail, finalSessionId);
        }
    }

    private void verifyPasswordThenPay() {
        // Cleared first so later responses don't trigger the password step again.
        mShouldVerifyPassword = false;
        if (mPayInfo.isNeedPassword()) {
            // The password page's result comes back under REQUEST_CODE_PAY_PASSWORD; when no
            // password is needed, payment starts with no session id.
            notifyRouteEvent(new PayPwdPresenter(), REQUEST_CODE_PAY_PASSWORD, mPayInfo);
            DidipayEventBus.getInstance().post("didipay_event_screen_shot", true);
        } else {
            startPay(null);
        }
    }

    private void startVerifyPassword() {
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        // Starts verification with the SDK token as soon as the view attaches, in parallel with
        // the pay-info load.
        params.token = DidipayAPI.getToken();
        DidipayVerifyHttpManager.getInstance().startVerify(getContext(), params);
    }

    @Override
    public void onClose() {
        // Needs mActivity, which detach sets to null. The cancel callback runs after finish.
        mActivity.setResult(RESULT_CANCEL);
        mActivity.finish();
        cancelCallback();
    }

    @Override
    public void onBalanceSelected(String selected) {
        // Ignored when there is no pay info or balance info; otherwise the choice is stored and
        // sent with the refreshed details.
        if (mPayInfo != null && mPayInfo.balance_info != null) {
            mPayInfo.balance_info.selected = selected;
            requestPayInfo(true, null);
        }
    }

    private String getPayDetailsJson() {
        return buildPayDetails(true, false);
    }

    private String getPayDetailsJsonWith(boolean isRedPack) {
        return buildPayDetails(true, isRedPack);
    }

    /**
     * Every caller passes isBlance true; coupon paths pass isCoupon true. With a selected card of
     * type "3" and id "c1", a valid discount "d9" and an available unselected balance, the result
     * is [{card "3","c1"},{type "2","d9"},{type "1",selected "0"}]. It returns null when mPayInfo
     * or its card list is missing or nothing was added; JSON errors are printed and the entries
     * built so far are kept.
     */
    private String buildPayDetails(boolean isBlance, boolean isCoupon) {
        JSONArray payDetails = new JSONArray();
        if (mPayInfo == null || mPayInfo.bank_card_list == null) {
            return null;
        }
        try {
            for (DidipayCardInfo cardInfo : mPayInfo.bank_card_list) {

                if (!cardInfo.isSelected()) {
                    continue;
                }

                // Selected entries of type "1" are skipped, so the only type "1" entry in the
                // output is the balance entry built below.
                if ("1".equals(cardInfo.detail_type)) {
                    continue;
                }

                JSONObject curJson = new JSONObject();
                curJson.put("detail_type", cardInfo.detail_type);
                curJson.put("card_id", cardInfo.card_id);
                payDetails.put(curJson);
            }

            boolean hasDiscount = mPayInfo.discount != null && mPayInfo.discount.isValid();
            // The discount goes in unless the card selection changed, and coupon requests always
            // include it.
            if (!mCardSelectionChanged || isCoupon) {
                if (hasDiscount) {
                    JSONObject discountJson = new JSONObject();
                    discountJson.put("detail_type", "2");
                    // A null unique_id is sent as an empty string.
                    discountJson.put("unique_id", TextUtils.isEmpty(mPayInfo.discount.unique_id) ? "" : mPayInfo.discount.unique_id);
                    payDetails.put(discountJson);
                }
            }

            if (isBlance && mPayInfo.balance_info != null && mPayInfo.balance_info.isAvailable()) {
                JSONObject balanceJson = new JSONObject();
                balanceJson.put("detail_type", "1");
                balanceJson.put("selected", mPayInfo.balance_info.isSelected() ? "1" : "0");
                payDetails.put(balanceJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (payDetails.length() == 0) {
            return null;
        }
        return payDetails.toString();
    }

    private void openPayStatusPage() {
        // Without a bind_card_url the page isn't opened, and only an error is logged.
        String url = getBindCardUrl();
        if (TextUtils.isEmpty(url)) {
            DidipayLog.logErrorDefault("checkPayStatus mPayInfo err!");
            return;
        }

        DidipayEventBus.getInstance().post("didipay_event_screen_shot", true);
        String prepay_id = null;

        if (DidipayTask.getInstance().getPayParams() != null) {
            prepay_id = DidipayTask.getInstance().getPayParams().prepay_id;
        }

        String uu = UrlUtils.buildUrl(url);

        // prepay_id is appended after building the URL. requestCodeStatus routes the page's result
        // back to onActivityResult.
        openWebPage((Activity) getContext(), DidipayUrlUtils.appendParam(uu, "prepay_id", prepay_id), requestCodeStatus);
    }

    public void onPaySuccess() {
        // Checks mActivity because success can arrive after detach; the callback fires even when
        // the activity is gone.
        if (mActivity != null) {
            mActivity.setResult(RESULT_PAY_SUCCESS);
            mActivity.finish();
        }

        if (mCallBack != null) {
            mCallBack.onSuccess();
        }
    }

    private void startFaceAuth(final boolean isFringeFaceErr) {
        view.showLoading();
        DidipayFaceUtil.goToFaceAuth(getContext(), null, new DidipayFaceSDK.IFaceCallback2() {
            @Override
            public void onSuccessWithResult(Map<String, String> map) {
                view.showFaceAuthResult(false);
                // Only the 917 path restarts payment, using session_id from the result map, or
                // null when the map is empty. On failure the view is told and a retry toast is
                // shown.
                if (isFringeFaceErr) {
                    String session_id = null;
                    if (!CollectionUtil.isEmpty(map)) {
                        session_id = map.get("session_id");
                    }
                    startPay(session_id);
                }
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int i, String s) {
                view.showFaceAuthResult(true);
                String failText = getContext().getString(R.string.didipay_face_auth_fault_retry);
                Toast.makeText(getContext(), failText, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openCardList() {
        notifyRouteEvent(new CardListPresenter(), REQUEST_CODE_CARD_LIST, mPayInfo);
    }

    private boolean hasBalance() {
        // Balance counts as present only when balance_name is non-empty, whether or not it is
        // selected.
        if (mPayInfo != null && mPayInfo.balance_info != null && !TextUtils.isEmpty(mPayInfo.balance_info.balance_name)) {
            return true;
        }
        return false;
    }

    // 是否能不拉卡列表可直接支付
    private boolean canPayDirectly(boolean ignoreBlance) {
        // Null pay info, no cards, or a single unbound type "1" card all allow direct pay.
        // Otherwise every card that is not default-payable must be disabled with ignoreBlance
        // true. For example, cards [default-payable, disabled] give true from onPayClick and false
        // from onPayInfoResponse.
        if (mPayInfo == null) {
            return true;
        }

        if (hasNoBankCards()) {
            return true;
        }

        if (hasSingleUnboundCard()) {
            return true;
        }

        if (!hasNoBankCards()) {
            boolean isDirect = true;
            for (DidipayCardInfo cardInfo : mPayInfo.bank_card_list) {
                if (cardInfo.isDefaultPayable()) {
                    continue;
                }

                if (ignoreBlance && cardInfo.isDisabled()) {
                    isDirect = true;
                } else {
                    isDirect = false;
                }


                if (!isDirect) {
                    break;
                }
            }
            return isDirect;
        } else {
            return true;
        }
    }

    private void trackLessBalance() {
        // Records the low-balance event with the same polling stats as success, then refreshes
        // without a spinner so the response opens the card list.
        HashMap<String, String> attrs = new HashMap<String, String>();
        if (DidipayQueryManager.hasPollingSuccess()) {
            attrs.put("polling_sus_num", DidipayQueryManager.getPollingSuccessCount() + "");
            attrs.put("polling_sus_time", (System.currentTimeMillis() - DidipayQueryManager.getPollingStartTime()) + "");
            DidipayQueryManager.resetPollingStats();
        }
        OmegaUtils.trackEvent("fin_pay_lessbalance_sw", OmegaUtils.getOmegaAttrs(attrs));

        mShowCardListPending = true;
        requestPayInfo(true, null);
    }

    private boolean hasValidDiscount() {
        // Uses the discount's isAvailable, whereas buildPayDetails decides inclusion with isValid.
        return mPayInfo != null
                && mPayInfo.discount != null
                && mPayInfo.discount.isAvailable();
    }

    private String getBindCardUrl() {
        // Returns null when any link from pay info down to bindCardInfo is missing.
        if (mPayInfo != null && mPayInfo.extra_info != null && mPayInfo.extra_info.bindCardInfo != null) {
            return mPayInfo.extra_info.bindCardInfo.bind_card_url;
        }
        return null;
    }

    private boolean isUserStatusRestricted() {
        // With no pay info the user is not treated as restricted; only user_status "2" or "3"
        // counts.
        if (mPayInfo == null) {
            return false;
        }

        return "2".equals(mPayInfo.user_status)
                || "3".equals(mPayInfo.user_status);
    }

    private boolean noValidDiscount() {
        // True when there is no discount, its unique_id is empty, or its display_type is "2".
        return mPayInfo == null
                || mPayInfo.discount == null
                || TextUtils.isEmpty(mPayInfo.discount.unique_id)
                || "2".equals(mPayInfo.discount.display_type);
    }

    private boolean hasUsableCard() {
        // Reached from onPayClick only after canPayDirectly returned false, which means mPayInfo
        // and a non-empty card list exist. A card counts if it is enabled or selected and not
        // disabled.
        for (DidipayCardInfo cardInfo : mPayInfo.bank_card_list) {

            if (!cardInfo.isEnabled() && !cardInfo.isSelected()) {
                continue;
            }

            if (cardInfo.isDisabled()) {
                continue;
            }
            return true;
        }

        return false;
    }

    private boolean hasNoBankCards() {
        // Dereferences mPayInfo, so callers check it for null first.
        return mPayInfo.bank_card_list == null || mPayInfo.bank_card_list.size() == 0;
    }

    private boolean hasSingleUnboundCard() {
        // True only for exactly one card with detail_type "1" that is not enabled.
        return mPayInfo != null && !hasNoBankCards() && mPayInfo.bank_card_list.size() == 1 && "1".equals(mPayInfo.bank_card_list.get(0).detail_type) && !mPayInfo.bank_card_list.get(0).isEnabled();
    }

    private boolean hasBoundCard() {
        // True as soon as any card is enabled or selected.
        for (DidipayCardInfo cardInfo : mPayInfo.bank_card_list) {
            if (cardInfo.isEnabled() || cardInfo.isSelected()) {
                return true;
            }
        }
        return false;
    }

    private void updateCardSelection(DidipayCardItem cardItem) {
        // Applied only when the item is selectable or default. Cards whose card_id equals the
        // item's become "1" and all others "0", so with no match every card ends unselected; the
        // item's card_id must be non-null.
        if (cardItem != null && mPayInfo != null && (cardItem.isSelectable() || cardItem.isDefault())) {
            if (mPayInfo.bank_card_list != null && mPayInfo.bank_card_list.size() > 0) {
                for (DidipayCardInfo cardInfo : mPayInfo.bank_card_list) {
                    if (cardItem.card_id.equals(cardInfo.card_id)) {
                        cardInfo.selected = "1";
                    } else {
                        cardInfo.selected = "0";
                    }
                }
            }
        }
    }

    private boolean isAvailable() {
        return true;
    }

    public void cancelCallback() {
        // Public so callers outside can report a cancel; onClose calls it after finishing the
        // activity.
        if (mCallBack != null) {
            mCallBack.onCancel();
        }
    }

    private String parseBindCardToken(Intent data) {
        // Reads the "extraData" JSON string and returns its bindCardToken. The result is an empty
        // string when the key is absent, and null when there is no data, the extra is empty or it
        // fails to parse.
        String extraData = null;
        if (data != null && !TextUtils.isEmpty(data.getStringExtra("extraData"))) {
            try {
                JSONObject jsonObject = new JSONObject(data.getStringExtra("extraData"));
                extraData = jsonObject.optString("bindCardToken");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return extraData;
    }
}

/*
 * Drives a bottom-sheet payment screen: it loads an order, shows its amount and coupon choice,
 * walks the user through optional contract signing and password verification, pays, then polls and
 * shows the result. Each step goes through HebePayPresenter, which reports back on the
 * IHebePayInfoView callbacks with an index: 0 for order loading, 1 for the password check, 2 for
 * paying and 3 for the result query. Those indexes line up with the retry actions in
 * onNetworkError and onRequestFailure. orderInfo, payParams and the discount held by baseListener
 * are the state the steps share. The screen ends by finishing the activity and reporting success,
 * failure or cancel to the pay callback kept in the HebeTask singleton.
 */
package com.garmetro.finance.hebe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.onehybrid.util.Util;
import com.didi.sdk.util.ToastHelper;
import com.google.gson.Gson;
import com.garmetro.finance.hebe.HebeConstants;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeSignParams;
import com.garmetro.finance.hebe.HebeTask;
import com.garmetro.finance.hebe.IHebeCallBack;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.presenter.HebePayPresenter;
import com.garmetro.finance.hebe.util.HebeAmountUtils;
import com.garmetro.finance.hebe.util.HebeAuthUtils;
import com.garmetro.finance.hebe.util.HebeClickFilter;
import com.garmetro.finance.hebe.util.HebeGlideUtil;
import com.garmetro.finance.hebe.util.HebePreferencesUtil;
import com.garmetro.finance.hebe.util.HebeUtils;
import com.garmetro.finance.hebe.view.IHebePayInfoView;
import com.garmetro.finance.hebe.view.state.HebeStateView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HebePayInfoFragment extends HebeBaseFragment implements View.OnClickListener, IHebePayInfoView {

    /**
     * Checked in onActivityResult together with RESULT_OK; other request codes are passed to super
     * and otherwise ignored.
     */
    private final static int REQUEST_CODE_PWD = 0x40;

    private TextView payButton;
    private TextView titleTextView;
    private TextView orderTextView;
    private TextView amountTextView;
    private TextView discountTextView;
    private TextView originalAmountTextView;
    private ConstraintLayout infoLayout;
    private HebeStateView stateView;
    private ImageView logoImageView;

    /**
     * Null until the first index-0 success delivers data, so the pay-button and discount taps
     * return early until the order has loaded.
     */
    private HebeOrderInfo orderInfo;
    /**
     * Taken from the HebeTask singleton in initPresenter; supplies the token and the optional
     * contract-info JSON for the pay type 33 path.
     */
    private HebePayParams payParams;
    /**
     * The same object as baseListener, seen through the wider interaction interface that manages
     * the discount list and the selected discount.
     */
    private IHebeInteractionListener listener;

    private HebePayPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hebe_fragment_pay_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android runs onCreate before onCreateView and onViewCreated, so listener is set before
        // initPresenter starts the order load. The cast throws ClassCastException if baseListener
        // does not implement IHebeInteractionListener.
        listener = (IHebeInteractionListener) baseListener;
    }

    /**
     * Re-renders the pay button and discount row from the discount currently held by baseListener.
     * It reads orderInfo, so it expects the order to have loaded already.
     */
    public void onAuthConfirmed() {
        refreshPayButton();
        HebeOrderInfo.Discount discount = baseListener.getDiscount();
        // Type 1 is the placeholder "no discount" entry built in onRequestSuccess. It shows the
        // count of usable coupons and the undiscounted amount instead of a coupon's own text.
        if (1 == discount.type) {
            discountTextView.setText(activity.getResources().getString(R.string.hebe_promotion_availabe, orderInfo.availableCouponCnt));
            discountTextView.setTextColor(Color.parseColor("#FC9153"));
            discountTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hebe_more_icon_coupon, 0);
            discountTextView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelSize(R.dimen.hebe_drawable_padding));
            refreshOriginalAmount(0);
        } else {
            discountTextView.setText(discount.getCashierDisplayText());
            discountTextView.setTextColor(Color.parseColor("#FC9153"));
            if (discount.isBest) {
                discountTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hebe_discount_best_icon, 0, R.drawable.hebe_more_icon_coupon, 0);
                discountTextView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelSize(R.dimen.hebe_drawable_padding));
            } else {
                discountTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hebe_more_icon_coupon, 0);
                discountTextView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelSize(R.dimen.hebe_drawable_padding));
            }
            // Shows the coupon's real amount as the large figure and the actual amount struck
            // through beneath it.
            refreshOriginalAmount(discount.getRealAmount());
        }

    }

    public static HebePayInfoFragment newInstance() {
        return new HebePayInfoFragment();
    }

    private void initPresenter() {
        // initViews runs before this in onViewCreated because the presenter's callbacks write to
        // the views found there.
        payParams = HebeTask.getInstance().getPayParams();
        presenter = new HebePayPresenter(this);
        // Starts the index-0 request; its result arrives in onRequestSuccess, onRequestFailure or
        // onNetworkError.
        presenter.loadOrderInfo();
        presenter.trackEvent("fin_pay_ddyf_yfpaycard_sw");
    }

    private void initViews(View view) {
        infoLayout = view.findViewById(R.id.info_layout);
        stateView = view.findViewById(R.id.hebe_stateView);

        view.findViewById(R.id.left_imageView).setOnClickListener(this);
        logoImageView = view.findViewById(R.id.logo_imageView);
        titleTextView = view.findViewById(R.id.title_textView);
        amountTextView = view.findViewById(R.id.amount_textView);
        originalAmountTextView = view.findViewById(R.id.original_amount_textView);
        orderTextView = view.findViewById(R.id.order_textView);
        discountTextView = view.findViewById(R.id.discount_textView);
        discountTextView.setOnClickListener(this);
        payButton = view.findViewById(R.id.pay_button);
        payButton.setOnClickListener(this);

        // Shows the logo cached by a previous order load, with the bundled logo as both
        // placeholder and error image. onRequestSuccess later replaces it with the icon sent in
        // the order.
        HebeGlideUtil.loadImage(activity, HebePreferencesUtil.getInstance(activity).getLogo(), logoImageView, R.drawable.hebe_logo, R.drawable.hebe_logo);
    }

    /**
     * Builds the amount label as the formatted number followed by the unit string, with the number
     * at 36dp and the unit at 12dp. For example, if formatAmount returns a 5-character string, the
     * 36dp span covers characters 0 to 5 and the 12dp span runs from 5 to the end. Any exception
     * is printed and the label keeps its old text.
     */
    private void refreshAmountText(long amount) {
        try {
            String ok = HebeAmountUtils.formatAmount((int) amount);
            SpannableStringBuilder amountTextSpan = new SpannableStringBuilder(ok);
            amountTextSpan.append(getResources().getString(R.string.hebe_unit));
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(36, true);
            amountTextSpan.setSpan(absoluteSizeSpan, 0, ok.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(12, true);
            amountTextSpan.setSpan(absoluteSizeSpan1, ok.length(), amountTextSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            amountTextView.setText(amountTextSpan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero means no discount applies. Then the struck-through line is hidden and the large figure
     * shows the order's actual amount. Otherwise the given amount becomes the large figure and the
     * actual amount is shown struck through as the original price.
     */
    private void refreshOriginalAmount(long amount) {
        if (amount == 0) {
            originalAmountTextView.setVisibility(View.GONE);
            refreshAmountText(orderInfo.getActualAmount());
            return;
        }
        originalAmountTextView.setVisibility(View.VISIBLE);
        refreshAmountText(amount);
        try {
            originalAmountTextView.setText(activity.getResources()
                    .getString(R.string.hebe_actual_amount_, HebeAmountUtils.formatAmount(Integer.valueOf(orderInfo.getActualAmount()))));
            // ORs in the strike-through flag so the paint flags already set on the view are kept.
            originalAmountTextView.setPaintFlags(originalAmountTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the amount into the button label through the hebe_pay_btn format string.
     */
    private void refreshPayButton() {
        HebeOrderInfo.Discount discount = baseListener.getDiscount();
        try {
            String ok;
            // A missing discount and the type-1 "none" entry both pay the order's actual amount;
            // any other discount pays its real amount.
            if (discount == null || discount.type == 1) {
                ok = HebeAmountUtils.formatAmount(orderInfo.getActualAmount());
            } else {
                ok = HebeAmountUtils.formatAmount((int) discount.getRealAmount());
            }
            SpannableStringBuilder amountTextSpan = new SpannableStringBuilder(ok);
            amountTextSpan.append(getResources().getString(R.string.hebe_unit));
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(36, true);
            amountTextSpan.setSpan(absoluteSizeSpan, 0, ok.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(12, true);
            amountTextSpan.setSpan(absoluteSizeSpan1, ok.length(), amountTextSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            payButton.setText(getResources().getString(R.string.hebe_pay_btn, ok));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSuccess(HebeUnifyResponse response, final int index) {
        // Index 0 is the order load. It swaps the state view back to the info layout, then fills
        // in the title, icon, order title and coupon row, and finally the pay button and polling
        // settings.
        if (index == 0) {
            infoLayout.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);
            orderInfo = (HebeOrderInfo) response.data;
            // Without data the info layout stays visible but nothing is filled in, and the polling
            // settings are left unchanged.
            if (orderInfo == null) {
                return;
            }
            if (!TextUtils.isEmpty(orderInfo.getSdkTitle())) {
                titleTextView.setText(orderInfo.getSdkTitle());
            }

            // Caches a non-empty icon so initViews can show it right away the next time the screen
            // opens.
            if (!TextUtils.isEmpty(orderInfo.getSdkIcon())) {
                HebePreferencesUtil.getInstance(activity).setLogo(orderInfo.getSdkIcon());
            }
            HebeGlideUtil.loadImage(activity, orderInfo.getSdkIcon(), logoImageView, R.drawable.hebe_logo, R.drawable.hebe_logo);
            orderTextView.setText(orderInfo.getOrderTitle());

            List<HebeOrderInfo.Discount> validDiscounts = orderInfo.getAvailableCouponList();
            List<HebeOrderInfo.Discount> invalidDiscounts = orderInfo.getDisableCouponList();
            // Value sent with the coupon exposure event: 2 when neither list has entries, 1 when a
            // usable coupon exists, and it stays 3 when only disabled coupons exist.
            int isHaveCoupon = 3;
            if ((validDiscounts == null || validDiscounts.size() == 0) && (invalidDiscounts == null || invalidDiscounts.size() == 0)) {
                //没有优惠券
                discountTextView.setTextColor(Color.parseColor("#929292"));
                discountTextView.setText(activity.getString(R.string.hebe_no_coupon));
                discountTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // With no coupons at all the row stops responding to taps. The else branch puts
                // the listener back, which matters after a reload.
                discountTextView.setOnClickListener(null);
                refreshOriginalAmount(0);
                isHaveCoupon = 2;
            } else {
                //有优惠券
                discountTextView.setOnClickListener(this);
                // Only disabled coupons exist. They are still handed to the listener so the list
                // can show them, and the undiscounted amount is used.
                if (validDiscounts == null || validDiscounts.size() == 0) {
                    discountTextView.setText(activity.getString(R.string.hebe_no_available_coupon));
                    discountTextView.setTextColor(Color.parseColor("#333333"));
                    discountTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hebe_more_icon_coupon, 0);
                    discountTextView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelSize(R.dimen.hebe_drawable_padding));
                    listener.addDiscounts(invalidDiscounts);
                    refreshOriginalAmount(0);
                } else {
                    // The first usable coupon is treated as the best one. It is selected, flagged
                    // isBest and isSelect, and its real amount is shown. availableCouponCnt is set
                    // to the list size for onAuthConfirmed to display later.
                    listener.addDiscounts(validDiscounts);
                    listener.selectDiscount(validDiscounts.get(0));
                    refreshOriginalAmount(validDiscounts.get(0).getRealAmount());
                    HebeOrderInfo.Discount best = validDiscounts.get(0);
                    validDiscounts.get(0).isBest = true;
                    validDiscounts.get(0).isSelect = true;
                    orderInfo.availableCouponCnt = validDiscounts.size();
                    discountTextView.setText(best.getCashierDisplayText());
                    discountTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hebe_discount_best_icon, 0, R.drawable.hebe_more_icon_coupon, 0);
                    discountTextView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelSize(R.dimen.hebe_drawable_padding));
                    discountTextView.setTextColor(Color.parseColor("#FC9153"));
                    // Registers a type-1 discount as the "no coupon" choice. refreshPayButton and
                    // onAuthConfirmed recognise it by that type.
                    HebeOrderInfo.Discount none = new HebeOrderInfo.Discount();
                    none.type = 1;
                    listener.setNoneDiscount(none);
                    // Disabled coupons are added through a second addDiscounts call made after the
                    // usable ones.
                    if (invalidDiscounts != null && invalidDiscounts.size() != 0) {
                        listener.addDiscounts(invalidDiscounts);
                    }
                    isHaveCoupon = 1;
                }
            }

            Map<String, Object> params = new HashMap<>();
            params.put("have_coupon", isHaveCoupon);
            presenter.trackEvent("fin_pay_ddyf_yfpaycard_coupon_sw", params);

            refreshPayButton();

            // Overwrites the static polling limits in HebeConstants with the order's values. The
            // interval is multiplied by 1000, so a polling interval of 3 becomes 3000.
            HebeConstants.MAX_RETRY_COUNT = orderInfo.getPollingTimes();
            HebeConstants.RETRY_INTERVAL_MS = 1000 * orderInfo.getPollingInterval();
        } else if (index == 1) {
            // Index 1 with errorCode 0 moves on to password verification. Any other code shows a
            // prompt whose button starts the set-password flow.
            if (response.errorCode == 0) {
                verifyPassword();
            } else {
                presenter.trackEvent("fin_pay_ddyf_yfpaycard_no_psw_sw");
                infoLayout.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.showState((byte) 20, activity.getResources().getString(R.string.hebe_set_pwd),
                        new HebeStateView.IOnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.trackEvent("fin_pay_ddyf_yfpaycard_no_psw_know_ck");
                                // Chooses the debug or release host from Util.isDebug. Both go
                                // through appendCommonParams first, and then cashierVersion=2 is
                                // appended.
                                String url = Util.isDebug(activity) ?
                                        HebeUtils.appendCommonParams("http://offline.example:9118" + "/hebe?hebe_from=hebepaysdk&hebe_goto=password") + "&cashierVersion=2" :
                                        HebeUtils.appendCommonParams("https://online.example" + "/hebe?hebe_from=hebepaysdk&hebe_goto=password") + "&cashierVersion=2";
                                HebeAuthUtils.startSetPassword(activity, url, new HebeAuthUtils.ISetPwdCallback() {
                                    @Override
                                    public void onSetPwdSuccess(final String sessionId) {
                                        // After a password is set, goes straight to verification;
                                        // the returned sessionId is not used.
                                        verifyPassword();
                                    }

                                    @Override
                                    public void onSetPwdFailure() {
                                        ToastHelper.showShortInfo2(activity, activity.getResources().getString(R.string.hebe_set_pwd_error));
                                    }
                                });
                            }
                        });
            }
        } else if (index == 2) {
            // Index 2 means the pay request succeeded, so the result query starts.
            presenter.queryPayResult();
        } else if (index == 3) {
            infoLayout.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            HebePayResult payResult = (HebePayResult) response.data;
            // Index 3 carries the pay result. SUCCESS and FAIL each set a state. Any other value
            // leaves the state view visible as it was, since the info layout has just been hidden.
            if ("SUCCESS".equals(payResult.getPayResultEnum())) {
                stateView.showState((byte) 17, "", null);
                // Finishes the screen and reports success after 2 seconds through finishRunnable.
                stateView.postDelayed(finishRunnable, 2000);
                //计算使用优惠券后实际支付金额
                try {
                    // With no discount only the paid amount is shown. Otherwise a second line
                    // shows the discount amount through hebe_actual_amount_result.
                    if (payResult.getDiscountAmount() == 0) {
                        stateView.setPayAmount(activity.getResources().getString(R.string.hebe_actual_amount_, HebeAmountUtils.formatAmount(Integer.valueOf((int) payResult.getActualAmount()))), "");
                    } else {
                        stateView.setPayAmount(activity.getResources().getString(R.string.hebe_actual_amount_, HebeAmountUtils.formatAmount(Integer.valueOf((int) payResult.getActualAmount()))),
                                activity.getResources().getString(R.string.hebe_actual_amount_result, HebeAmountUtils.formatAmount(Integer.valueOf((int) payResult.getDiscountAmount()))));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                presenter.trackEvent("fin_pay_ddyf_yfpaycard_paysuc_sw");
            } else if ("FAIL".equals(payResult.getPayResultEnum())) {
                presenter.trackEvent("fin_pay_ddyf_yfpaycard_payfail_sw");
                stateView.showState((byte) 20, activity.getResources().getString(R.string.hebe_pay_result_failure), new HebeStateView.IOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activity != null && !activity.isFinishing()) {
                            presenter.trackEvent("fin_pay_ddyf_yfpaycard_fail_know_ck");
                            activity.finish();
                            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
                            if (HebeTask.getInstance().getPayCallBack() == null) {
                                return;
                            }
                            HebeTask.getInstance().getPayCallBack().onFailure();
                            HebeTask.getInstance().reset();
                        }
                    }
                });
            }
        }
    }

    private void verifyPassword() {
        // This local shadows the field of the same name, so the token is read through
        // this.payParams.
        DDPSDKVerifyPwdPageParams payParams = new DDPSDKVerifyPwdPageParams();
        payParams.isOnline = true;
        payParams.usageScene = 0;
        payParams.token = this.payParams.getToken();
        payParams.extInfo = HebeUtils.getUtmParams();
        DidipayPageSDK.verifyPwdNativeWithParams(activity, payParams, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode ddpsdkCode, String s, Map map) {
                // Continues only on a success code with a token in the result map; any other
                // outcome is ignored and the screen stays as it is.
                if (ddpsdkCode == DDPSDKCode.DDPSDKCodeSuccess && map != null && map.containsKey("token")) {
                    // Stores the returned token through setFailUrl before paying with pay type 33
                    // and the selected discount.
                    HebeTask.getInstance().setFailUrl((String) map.get("token"));
                    presenter.pay(orderInfo.getAmount(), orderInfo.getActualAmount(),
                            (byte) 33, baseListener.getDiscount());
                    Map<String, Object> params = new HashMap<>();
                    params.put("yfpaycard_psw_result", 1);
                    params.put("cashier_version", 2);
                    presenter.trackEvent("fin_pay_ddyf_yfpaycard_psw_bt", params);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PWD && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // An empty session id shows the set-password error toast; a non-empty one leads to
            // password verification.
            String tokenId = data.getStringExtra("hebe_password_session_id");
            if (TextUtils.isEmpty(tokenId)) {
                ToastHelper.showShortInfo2(activity, activity.getResources().getString(R.string.hebe_set_pwd_error));
            } else {
                verifyPassword();
            }
        }
    }

    @Override
    public void showLoading(final int index) {
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        // Index 0 shows the loading text; every other index shows the paying text.
        String tip = index == 0 ? getResources().getString(R.string.hebe_loading_) : getResources().getString(R.string.hebe_paying);
        stateView.showState((byte) 16, tip, null);
    }

    @Override
    public void onPayTimeout() {
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        stateView.showState((byte) 18, getResources().getString(R.string.hebe_pay_timeout), new HebeStateView.IOnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the presenter's polling before querying again, so the retry starts a
                // fresh round of polling.
                presenter.resetPolling();
                presenter.queryPayResult();
            }
        });
    }

    @Override
    public void onNetworkError(int index) {
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        // Each index gets a retry that repeats its own request. The exception is index 1, which
        // only shows a toast and restores the info layout.
        if (index == 0) {
            stateView.showState((byte) 19, "", new HebeStateView.IOnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.loadOrderInfo();
                }
            });
        } else if (index == 1) {
            ToastHelper.showShortInfo2(activity, activity.getResources().getString(R.string.hebe_is_set_pwd_tip));
            infoLayout.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);
        } else if (index == 2) {
            stateView.showState((byte) 19, "", new HebeStateView.IOnClickListener() {
                @Override
                public void onClick(View view) {
                    // The retry pays again with the pay type and discount currently held by
                    // baseListener.
                    presenter.pay(orderInfo.getAmount(), orderInfo.getActualAmount(),
                            baseListener.getPayType(), baseListener.getDiscount());
                }
            });
        } else if (index == 3) {
            stateView.showState((byte) 19, "", new HebeStateView.IOnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.queryPayResult();
                }
            });
        }
    }

    @Override
    public void onReset() {

    }


    @Override
    public void onRequestFailure(HebeUnifyResponse response, int index) {
        // The server's errorMsg is shown as the description for index 0 and for index 3 except
        // code 37003. Index 1 only shows a toast, and index 2 uses the fixed failure text.
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        String msg = response.errorMsg;
        if (index == 0) {
            stateView.showState((byte) 18, msg, new HebeStateView.IOnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.loadOrderInfo();
                }
            });
        } else if (index == 1) {
            ToastHelper.showShortInfo2(activity, activity.getResources().getString(R.string.hebe_is_set_pwd_tip));
            infoLayout.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);
        } else if (index == 2) {
            Map<String, Object> params = new HashMap<>();
            // Sends the server error code with the failure event before the failure state is
            // shown.
            params.put("fail_reason", response.errorCode);
            presenter.trackEvent("fin_pay_ddyf_yfpaycard_payfail_sw", params);

            stateView.showState((byte) 20, activity.getResources().getString(R.string.hebe_pay_result_failure),
                    new HebeStateView.IOnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skipped when the activity is already finishing, so the failure callback and
                    // reset run at most once from here.
                    if (activity != null && !activity.isFinishing()) {
                        presenter.trackEvent("fin_pay_ddyf_yfpaycard_fail_know_ck");
                        activity.finish();
                        activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
                        if (HebeTask.getInstance().getPayCallBack() == null) {
                            return;
                        }
                        HebeTask.getInstance().getPayCallBack().onFailure();
                        HebeTask.getInstance().reset();
                    }

                }
            });
        } else if (index == 3) {
            // For this error code two buttons are offered. Cancel finishes the activity and
            // reports onCancel. Pay again clears the coupon list and the selection, then reloads
            // the order so coupons are fetched again.
            if (response.errorCode == 37003) {
                stateView.showDoubleButton(activity.getResources().getString(R.string.hebe_coupon_invalid),
                        activity.getResources().getString(R.string.hebe_cancel), new HebeStateView.IOnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.finish();
                                if (HebeTask.getInstance().getPayCallBack() == null) {
                                    return;
                                }
                                HebeTask.getInstance().getPayCallBack().onCancel();
                                HebeTask.getInstance().reset();
                            }
                        },
                        activity.getResources().getString(R.string.hebe_again_pay), new HebeStateView.IOnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.getDiscounts().clear();
                                listener.selectDiscount(null);
                                presenter.loadOrderInfo();
                            }
                        });
            } else {
                stateView.showState((byte) 18, msg,
                        new HebeStateView.IOnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.queryPayResult();
                            }
                        });
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that arrive while the activity is finishing or destroyed are ignored.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.left_imageView) {
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            // Picks the close-tracking event by comparing the state view's description text with
            // the set-password and pay-failure strings.
            if (activity.getResources().getString(R.string.hebe_set_pwd).equals(stateView.getDesTvContent())) {
                presenter.trackEvent("fin_pay_ddyf_yfpaycard_no_psw_close_ck");
            } else if (activity.getResources().getString(R.string.hebe_pay_result_failure).equals(stateView.getDesTvContent())) {
                presenter.trackEvent("fin_pay_ddyf_yfpaycard_fail_close_ck");
            } else {
                presenter.trackEvent("fin_pay_ddyf_yfpaycard_close_ck");
            }
            activity.finish();
            // Ends the flow through HebeTask.cancelPay after finishing the activity.
            HebeTask.getInstance().cancelPay();
        } else if (id == R.id.pay_button) {
            // Drops taps that HebeClickFilter reports as too fast, so one tap cannot start two
            // payments.
            if (HebeClickFilter.isFastClick(activity)) {
                return;
            }
            if (baseListener == null || orderInfo == null) {
                return;
            }
            presenter.trackEvent("fin_pay_ddyf_yfpaycard_pay_ck");
            byte paytype = baseListener.getPayType();
            // Pay type 32 pays at once. Type 33 first goes through signing and the password check.
            // Any other type only records the click event.
            switch (paytype) {
                case 32:
                    presenter.pay(orderInfo.getAmount(), orderInfo.getActualAmount(),
                            (byte) 32, baseListener.getDiscount());
                    break;

                case 33:
                    if (payParams == null) {
                        return;
                    }
                    // Without contract info, or when the parsed JSON lacks a contractId or
                    // notifyUrl, signing is skipped and the password check starts.
                    if (TextUtils.isEmpty(payParams.getContractInfo())) {
                        presenter.checkPassword();
                        return;
                    }

                    HebePayParams.ContractInfo contractInfo = new Gson().fromJson(payParams.getContractInfo(), HebePayParams.ContractInfo.class);
                    if (contractInfo == null || TextUtils.isEmpty(contractInfo.contractId) || TextUtils.isEmpty(contractInfo.notifyUrl)) {
                        presenter.checkPassword();
                        return;
                    }
                    HebeSignParams.Builder builder = new HebeSignParams.Builder(payParams.getToken(), contractInfo.contractId, contractInfo.notifyUrl, "1");
                    // Signing success and signing error both clear the sign state and go on to the
                    // password check.
                    HebeTask.getInstance().startSign(activity, builder.build(), new IHebeCallBack.SignCallBack() {
                        @Override
                        public void onSuccess(String reason) {
                            HebeTask.getInstance().clearSign();
                            presenter.checkPassword();
                        }

                        @Override
                        public void onCancel() {
                            // When signing is cancelled the sign state is cleared and the flow
                            // stops here; the user can tap pay again.
                            HebeTask.getInstance().clearSign();
                        }

                        @Override
                        public void onError() {
                            HebeTask.getInstance().clearSign();
                            presenter.checkPassword();
                        }
                    });
                    break;
            }
        } else if (id == R.id.discount_textView) {
            if (baseListener == null || orderInfo == null) {
                return;
            }
            listener.showDiscountList();
            presenter.trackEvent("fin_pay_ddyf_yfpaycard_coupon_ck");
        }
    }

    /**
     * Posted with a delay after a successful payment. It finishes the activity and then reports
     * onSuccess and resets HebeTask.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // If the activity is already finishing when this runs, nothing is done, so no success
            // callback is sent from here.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
                if (HebeTask.getInstance().getPayCallBack() == null) {
                    return;
                }
                HebeTask.getInstance().getPayCallBack().onSuccess();
                HebeTask.getInstance().reset();
            }
        }
    };
}

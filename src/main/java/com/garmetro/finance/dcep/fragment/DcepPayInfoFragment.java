/*
 * Drives a payment order page: it queries the order through DcepPayInfoPresenter, shows the
 * amount, subject and chosen wallet, and switches between the info layout and a DcepStateView for
 * loading, retry, error and result screens. The presenter reports each step back through the
 * IDcepPayInfoView methods with an int state, which the retry handlers map as 0 query order, 1
 * prepay, 2 pay and any other value poll pay status. A pay click sends requestPay or requestPrepay
 * depending on the button tag set from the order's securityType; prepay leads to a verify code
 * dialog, pay leads to polling. Outcomes reach the host through the DcepTask callback's onSuccess,
 * onFail or onCancel.
 */
package com.garmetro.finance.dcep.fragment;

import android.content.Context;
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

import com.didi.raven.RavenSdk;
import com.garmetro.finance.dcep.DcepConstants;
import com.garmetro.finance.dcep.DcepTask;
import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.net.DcepHttpManager;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;
import com.garmetro.finance.dcep.presenter.DcepPayInfoPresenter;
import com.garmetro.finance.dcep.util.DcepAmountUtils;
import com.garmetro.finance.dcep.util.DcepClickFilter;
import com.garmetro.finance.dcep.util.DcepLogger;
import com.garmetro.finance.dcep.util.DcepOmega;
import com.garmetro.finance.dcep.util.DcepPreferencesUtil;
import com.garmetro.finance.dcep.util.GlideUtil;
import com.garmetro.finance.dcep.view.IDcepPayInfoView;
import com.garmetro.finance.dcep.view.state.DcepStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情页面
 */
public class DcepPayInfoFragment extends DcepBaseFragment implements View.OnClickListener, IDcepPayInfoView {

    private ImageView logoImageView;

    private ConstraintLayout infoLayout;

    private DcepStateView stateView;

    private TextView amountTextView, orderTextView;

    private TextView payMethodTextView;

    private ImageView iconImageView;

    private TextView payButton;

    private DcepPayInfoPresenter presenter;

    /**
     * Set only by selectPayMethods when the wallet id saved at the last pay click matches a usable
     * method; it stays null when the selection came from defaultSelected or from the pay method
     * page, and it is what the pay method page is opened with.
     */
    private String selectedWalletId;

    /**
     * The method the pay button and every retry listener use; set by selectPayMethods and replaced
     * by showPayMethod whenever a method is shown.
     */
    public DcepOrderInfo.PayMethod selectedPayMethod;

    /**
     * Run 2000 ms after a successful order or trade status is shown, and removed again in onDetach
     * so it cannot run once the fragment is detached. Each check is tracked through trackEvent3
     * before acting, then the host gets onSuccess and the activity closes with the bottom-out
     * animation.
     */
    private Runnable finishCallbackRunnable = new Runnable() {
        @Override
        public void run() {
            trackEvent3(readChannelId(), "fin_pay_finish_callback", readOrderNo(), "activity is null? " + (activity == null || activity.isFinishing()));
            // The activity may be gone or finishing by the time the delayed post runs, in which
            // case nothing is reported to the callback.
            if (activity == null || activity.isFinishing()) {
                trackEvent3(readChannelId(), "fin_pay_finish_callback", readOrderNo(), "activity is null");
                return;
            }
            DcepTask.CallBack callBack = DcepTask.getInstance().getCallback();
            trackEvent3(readChannelId(), "fin_pay_finish_callback", readOrderNo(), "callback is null? " + (callBack == null));
            if (callBack != null) {
                trackEvent3(readChannelId(), "fin_pay_finish_callback", readOrderNo(), "callback is not null");
                callBack.onSuccess();
            }
            activity.finish();
            activity.overridePendingTransition(0, R.anim.dcep_anim_bottom_out);
        }
    };

    public static DcepPayInfoFragment newInstance() {
        return new DcepPayInfoFragment();
    }

    /**
     * Shows the logo cached in preferences, with dcep_logo as placeholder, so the header is filled
     * before the order query returns; onPayStateChanged saves the order's title icon for later
     * openings.
     */
    private void loadLogo() {
        Context context = getContext();
        String logo = DcepPreferencesUtil.getInstance(activity).getLogo();
        GlideUtil.loadImage(
                context,
                logo,
                logoImageView,
                R.mipmap.dcep_logo
        );
    }

    /**
     * Inflated without attaching to the container, since the fragment manager adds the returned
     * view itself.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dcep_fragment_pay_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before the presenter is created, so the fields are set by the time
        // queryOrder reports back through the view methods.
        bindViews(view);

        initPresenter();
    }

    private void initPresenter() {
        presenter = new DcepPayInfoPresenter(this);
        presenter.queryOrder();

        // The detail page view event is sent once per view creation, right after the first order
        // query starts.
        presenter.reportEvent(navigationListener, "fin_pay_dcep_detail_sw", readOrderNo());
    }

    private void bindViews(View view) {
        view.findViewById(R.id.left_imageView).setOnClickListener(this);

        logoImageView = view.findViewById(R.id.logo_imageView);

        infoLayout = view.findViewById(R.id.info_layout);

        stateView = view.findViewById(R.id.dcep_stateView);

        amountTextView = view.findViewById(R.id.amount_textView);

        orderTextView = view.findViewById(R.id.order_textView);

        payMethodTextView = view.findViewById(R.id.pay_method_textView);
        payMethodTextView.setOnClickListener(this);

        iconImageView = view.findViewById(R.id.icon_imageView);

        payButton = view.findViewById(R.id.pay_button);
        // Tag 0 is the default, so until an order with a nonzero securityType arrives a pay click
        // goes straight to requestPay.
        payButton.setTag(0);
        payButton.setOnClickListener(this);

        loadLogo();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored once the activity is missing or finishing, which also keeps the back
        // button from reporting onCancel twice.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.left_imageView) {
            // The activity finishes before onCancel is called and the exit animation is set right
            // after finish, as overridePendingTransition applies to that transition.
            activity.finish();

            DcepTask.CallBack callBack = DcepTask.getInstance().getCallback();
            if (callBack != null) {
                callBack.onCancel();
            }

            activity.overridePendingTransition(0, R.anim.dcep_anim_bottom_out);

            presenter.reportEvent(navigationListener, "fin_pay_dcep_detail_close_ck", readOrderNo());

        } else if (vId == R.id.pay_method_textView) {
            if (navigationListener != null) {
                // selectedWalletId may still be null here when no saved wallet matched, so the pay
                // method page gets null in that case.
                navigationListener.navigateToPayMethod(selectedWalletId);
            }

            presenter.reportEvent(navigationListener, "fin_pay_dcep_detail_payment_ck", readOrderNo());

        } else if (vId == R.id.pay_button) {
            // Pay clicks do nothing until a method has been selected, by selectPayMethods or by
            // the pay method page through showPayMethod.
            if (selectedPayMethod == null) {
                return;
            }
            // Tag 0 sends requestPay from here, any other tag sends requestPrepay. The wallet id is
            // then saved and the click reported.
            Object tag = v.getTag();
            if (tag != null && tag instanceof Integer) {
                int tagInt = (int) tag;
                if (tagInt == 0) {
                    presenter.requestPay(
                            selectedPayMethod.bindedWalletId,
                            selectedPayMethod.payerBankCode,
                            selectedPayMethod.bankCode
                    );
                } else {
                    presenter.requestPrepay(
                            selectedPayMethod.bindedWalletId,
                            selectedPayMethod.payerBankCode,
                            selectedPayMethod.bankCode
                    );
                }
                // The chosen wallet id is kept under dcep_last_pay_wallet_id so a later order
                // query in this fragment preselects it; onDestroy removes it.
                DcepPreferencesUtil.getInstance(getContext()).putString("dcep_last_pay_wallet_id",
                        selectedPayMethod == null ? "" : selectedPayMethod.bindedWalletId);
                presenter.reportEvent(navigationListener, "fin_pay_dcep_detail_pay_ck", readOrderNo());
            }
        }
    }

    /**
     * Keeps only methods with status 1, publishes them to DcepPayMethodHolder and picks one,
     * returning false when the list is null, empty or has no usable method. Example: methods
     * A(status 1), B(status 0), C(status 1) with saved id equal to C's wallet id give the usable
     * list [A, C] and select C; with no saved match the first usable method whose defaultSelected
     * is 1 is shown, and if none has it nothing is shown yet true is still returned.
     */
    private boolean selectPayMethods(List<DcepOrderInfo.PayMethod> payMethodList) {
        if (payMethodList == null || payMethodList.size() == 0) {
            return false;
        }
        String lastPayWalletId = DcepPreferencesUtil.getInstance(getContext())
                .getString("dcep_last_pay_wallet_id", "");
        List<DcepOrderInfo.PayMethod> payMethods = new ArrayList<>();
        for (DcepOrderInfo.PayMethod payMethod : payMethodList) {
            if (payMethod.status == 1) {
                // An empty saved id never matches, so a fresh page always falls through to the
                // defaultSelected search.
                if (!TextUtils.isEmpty(lastPayWalletId) && lastPayWalletId.equals(payMethod.bindedWalletId)) {
                    selectedWalletId = lastPayWalletId;
                    selectedPayMethod = payMethod;
                }
                payMethods.add(payMethod);
            }
        }
        if (payMethods.size() == 0) {
            return false;
        }
        // The static holder is shared beyond this fragment and is only replaced when at least one
        // usable method exists.
        DcepPayMethodHolder.payMethods = payMethods;
        if (TextUtils.isEmpty(selectedWalletId)) {
            for (DcepOrderInfo.PayMethod payMethod : payMethods) {
                if (payMethod.defaultSelected == 1) {
                    selectedPayMethod = payMethod;
                    showPayMethod(payMethod);

                    break;
                }
            }
        } else {
            showPayMethod(selectedPayMethod);
        }

        return true;
    }

    /**
     * Called both from selectPayMethods and by the pay method flow after the user picks a wallet;
     * it updates the name and icon, with dcep_pay_icon as placeholder, and makes that method the
     * one used for paying.
     */
    @Override
    public void showPayMethod(DcepOrderInfo.PayMethod payMethod) {
        selectedPayMethod = payMethod;
        payMethodTextView.setText(payMethod.walletName);
        GlideUtil.loadImage(
                getContext(),
                payMethod.icon,
                iconImageView,
                R.mipmap.dcep_pay_icon
        );
    }

    /**
     * Swaps to the state view with a retry that resets the presenter's poll count before polling
     * again, so the retry gets a full set of polls.
     */
    @Override
    public void showPayTimeout() {
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);

        presenter.reportEvent(navigationListener, "fin_pay_dcep_paytimeout_sw", readOrderNo());

        stateView.setState((byte) 18,
                getResources().getString(R.string.dcep_pay_timeout),
                new DcepStateView.IOnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.resetPollCount();
                        presenter.pollPayStatus();

                        presenter.reportEvent(navigationListener, "fin_pay_dcep_retry_ck", readOrderNo(),
                                "STATE_RETRY", "", "");
                    }
                });
    }

    /**
     * The retry action repeats the step that failed: state 0 queries the order again, 1 requests
     * prepay, 2 requests pay, and any other value polls the pay status.
     */
    @Override
    public void showRetryState(final int state) {
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);

        if (state == 0) {
            stateView.setState((byte) 19, "",
                    new DcepStateView.IOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.queryOrder();
                        }
                    });
        } else if (state == 1) {
            stateView.setState((byte) 19, "",
                    new DcepStateView.IOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.requestPrepay(
                                    selectedPayMethod.bindedWalletId,
                                    selectedPayMethod.payerBankCode,
                                    selectedPayMethod.bankCode
                            );
                        }
                    });
        } else if (state == 2) {
            stateView.setState((byte) 19, "",
                    new DcepStateView.IOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.requestPay(
                                    selectedPayMethod.bindedWalletId,
                                    selectedPayMethod.payerBankCode,
                                    selectedPayMethod.bankCode
                            );
                        }
                    });
        } else {
            stateView.setState((byte) 19, "",
                    new DcepStateView.IOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.pollPayStatus();
                        }
                    });
        }
    }

    @Override
    public void showLoadingState(final int state) {
        // Returns quietly when the views are not bound, leaving the screen unchanged.
        if (infoLayout == null || stateView == null) {
            return;
        }
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);

        // State 3 shows the paying text while polling; every other state shows the generic loading
        // text.
        String text = state == 3
                ? getResources().getString(R.string.dcep_paying)
                : getResources().getString(R.string.dcep_loading_);
        stateView.setState((byte) 16, text, null);
    }

    /**
     * The object is always cast to DcepUnifyResponse, so callers must pass that type; every error,
     * retryable or not, ends in reportFailure with the same state.
     */
    @Override
    public void showResultError(final Object object, final int state) {
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);

        DcepUnifyResponse response = (DcepUnifyResponse) object;
        final int errorCode = response.errorCode;
        String errorMsg = response.errorMsg;

        // error codes in this range offer a retry, others close the page
        if (errorCode >= 4000 && errorCode <= 4299) {
            // Example: errorCode 4100 with state 2 gets a retry that calls requestPay again with
            // the selected method, while errorCode 5000 falls to the close branch below.
            if (state == 0) {
                stateView.setState((byte) 18, errorMsg, new DcepStateView.IOnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.queryOrder();
                    }
                });
            } else if (state == 1) {
                stateView.setState((byte) 18, errorMsg, new DcepStateView.IOnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.requestPrepay(
                                selectedPayMethod.bindedWalletId,
                                selectedPayMethod.payerBankCode,
                                selectedPayMethod.bankCode
                        );
                    }
                });
            } else if (state == 2) {
                stateView.setState((byte) 18, errorMsg, new DcepStateView.IOnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.requestPay(
                                selectedPayMethod.bindedWalletId,
                                selectedPayMethod.payerBankCode,
                                selectedPayMethod.bankCode
                        );
                    }
                });
            } else {
                stateView.setState((byte) 18, errorMsg, new DcepStateView.IOnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.pollPayStatus();
                        presenter.reportEvent(navigationListener, "fin_pay_dcep_retry_ck", readOrderNo(),
                                "STATE_RETRY", "", "");
                    }
                });
            }
        } else {
            stateView.setState((byte) 20, errorMsg, new DcepStateView.IOnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing a non-retryable error finishes the page and reports onFail; the fail
                    // click event is sent only when the failure came from polling, state 3.
                    activity.finish();

                    DcepTask.CallBack callBack = DcepTask.getInstance().getCallback();
                    if (callBack != null) {
                        callBack.onFail();
                    }

                    if (state == 3) {
                        presenter.reportEvent(navigationListener, "fin_pay_dcep_fail_ck", readOrderNo(), "STATE_KNOWN",
                                "", "");
                    }
                }
            });
        }

        reportFailure(state, errorCode, errorMsg);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        DcepLogger.log("onSaveInstanceState");
    }

    @Override
    public void showResultWaiting() {
        presenter.reportEvent(navigationListener, "fin_pay_dcep_resultwait_sw", readOrderNo());
    }

    /**
     * Handles each successful presenter step: state 0 carries a DcepOrderInfo, 1 a
     * DcepPrepayResponse, 2 needs no payload, and any other state a DcepUnifyResponse whose data
     * is a DcepPayResponse.
     */
    @Override
    public void onPayStateChanged(Object object, int state) {
        if (state == 0) {
            DcepOrderInfo orderInfo = (DcepOrderInfo) object;
            if (orderInfo == null) {
                return;
            }
            DcepOrderInfo.Title title = orderInfo.title;
            // Only a non-empty title icon replaces the cached logo, so an order without one keeps
            // the logo from earlier openings in preferences, though the view still loads with an
            // empty url and shows the placeholder.
            if (title != null && !TextUtils.isEmpty(title.icon)) {
                DcepPreferencesUtil.getInstance(activity).saveLogo(title.icon);
            }
            GlideUtil.loadImage(
                    getContext(),
                    title == null ? "" : title.icon,
                    logoImageView,
                    R.mipmap.dcep_logo
            );

            final DcepOrderInfo.OrderInfoBean orderInfoBean = orderInfo.orderInfo;
            if (orderInfoBean == null) {
                return;
            }
            int orderStatus = orderInfoBean.orderStatus;
            // Order status 0 or 3 means the order can still be paid and the info layout is shown;
            // 1 is shown as paid, 2 as failed, and anything else as an unknown error.
            if (orderStatus == 0 || orderStatus == 3) {
                // Without a usable wallet the page offers only a close that reports onFail to the
                // host.
                if (selectPayMethods(orderInfo.payMethodList) == false) {
                    infoLayout.setVisibility(View.GONE);
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setState((byte) 20, getResources().getString(R.string.dcep_no_wallet), new DcepStateView.IOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.finish();
                            DcepTask.CallBack callBack = DcepTask.getInstance().getCallback();
                            if (callBack != null) {
                                callBack.onFail();
                            }
                        }
                    });
                } else {
                    infoLayout.setVisibility(View.VISIBLE);
                    stateView.setVisibility(View.GONE);

                    // With merchantStatus 0 the pay button is disabled and the polling settings
                    // from the order are not applied.
                    if (orderInfo.merchantStatus == 0) {
                        payButton.setEnabled(false);
                        payButton.setBackgroundResource(R.drawable.dcep_pay_disable_bg);
                    } else {
                        payButton.setEnabled(true);
                        payButton.setBackgroundResource(R.drawable.dcep_pay_bg);
                        try {
                            // Polling settings are static and shared; if pollingTimes parses but
                            // pollingInterval does not, only the count changes and the interval
                            // keeps its earlier value.
                            DcepConstants.RETRY_COUNT = Integer.parseInt(orderInfo.pollingTimes);
                            DcepConstants.RETRY_INTERVAL_MS = Integer.parseInt(orderInfo.pollingInterval);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        // Example: if formatAmount returns a 5-character string, the first span
                        // sizes characters 0 to 5 at 45 dp and the second sizes the appended unit
                        // from 5 to the end at 12 dp.
                        String amount = DcepAmountUtils.formatAmount(orderInfoBean.amount);

                        SpannableStringBuilder builder = new SpannableStringBuilder(amount);
                        String dcepUnit = getResources().getString(R.string.dcep_unit);
                        builder.append(dcepUnit);

                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(45, true);
                        builder.setSpan(absoluteSizeSpan, 0, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        AbsoluteSizeSpan dcepUnitSizeSpan = new AbsoluteSizeSpan(12, true);
                        builder.setSpan(dcepUnitSizeSpan, amount.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        amountTextView.setText(builder);

                        if (!TextUtils.isEmpty(orderInfoBean.subject)) {
                            orderTextView.setText(orderInfoBean.subject);
                        }

                        // securityType 0 sets tag 0 so the click calls requestPay directly; any
                        // other value sets tag 1, routing the click through requestPrepay and the
                        // verify code dialog, and the button text includes the amount.
                        if (orderInfoBean.securityType == 0) {
                            payButton.setTag(0);
                            payButton.setText(getResources().getString(R.string.dcep_no_pwd_pay));
                        } else {
                            payButton.setTag(1);
                            payButton.setText(getResources().getString(R.string.dcep_pay_btn, amount));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (orderStatus == 1) {
                infoLayout.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.setState((byte) 17, "", null);

                // The paid screen stays up for 2000 ms before finishCallbackRunnable reports
                // onSuccess and closes the page.
                stateView.postDelayed(finishCallbackRunnable, 2000L);
            } else if (orderStatus == 2) {
                infoLayout.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.setState((byte) 20, getResources().getString(R.string.dcep_pay_failure), new DcepStateView.IOnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                        DcepTask.CallBack callBack = DcepTask.getInstance().getCallback();
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }
                });
            } else {
                infoLayout.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.setState((byte) 20, getResources().getString(R.string.unknown_error), new DcepStateView.IOnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                        DcepTask.CallBack callBack = DcepTask.getInstance().getCallback();
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }
                });
            }
        } else if (state == 1) {
            infoLayout.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);
            // Prepay succeeded, so the info layout returns and the verify code dialog is opened
            // with the security info and the selected wallet's codes.
            DcepPrepayResponse prepayResponse = (DcepPrepayResponse) object;
            if (navigationListener == null) {
                return;
            }

            // DcepClickFilter drops a prepay result that arrives too soon after the last one, so a
            // double tap does not open two dialogs.
            if (DcepClickFilter.isFastClick()) {
                return;
            }
            navigationListener.showVerifyCodeDialog(prepayResponse.securityInfo,
                    selectedPayMethod.bindedWalletId,
                    selectedPayMethod.payerBankCode,
                    selectedPayMethod.bankCode);
        } else if (state == 2) {
            // A pay request was accepted, so the result is fetched by polling rather than shown
            // now.
            presenter.pollPayStatus();
        } else {
            DcepUnifyResponse unifyResponse = (DcepUnifyResponse) object;
            DcepPayResponse payResponse = (DcepPayResponse) unifyResponse.data;
            infoLayout.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);

            // Trade status 1 shows the paid screen and schedules the success callback; status 2
            // shows the server's bizMsg with an action that queries the order again rather than
            // closing.
            int status = payResponse.tradeStatus;
            if (status == 1) {
                stateView.setState((byte) 17, "", null);

                stateView.postDelayed(finishCallbackRunnable, 2000L);

                presenter.reportEvent(navigationListener, "fin_pay_dcep_paysucess_sw", readOrderNo());
            } else if (status == 2) {
                presenter.reportEvent(navigationListener, "fin_pay_dcep_paytimeout_sw", readOrderNo(), unifyResponse.errorMsg, unifyResponse.errorCode, payResponse.tradeStatus);
                stateView.setState((byte) 20, payResponse.bizMsg,
                        new DcepStateView.IOnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.queryOrder();
                                presenter.reportEvent(navigationListener, "fin_pay_dcep_fail_ck", readOrderNo(), "STATE_KNOWN",
                                        "", "");
                            }
                        });
            }
        }
    }

    /**
     * Both lookups read the channel id and order number held by the DcepHttpManager singleton at
     * call time.
     */
    private String readChannelId() {
        return DcepHttpManager.getInstance().getChannelId();
    }

    private String readOrderNo() {
        return DcepHttpManager.getInstance().getOrderNo();
    }

    /**
     * Maps the failing step to its event key: 0 order detail, 1 prepay result, 2 pay result, and
     * any other value the pay timeout event, each with the error message and code.
     */
    private void reportFailure(int type, int errCode, String errMsg) {
        if (type == 0) {
            presenter.reportEvent(navigationListener, "tech_pay_dcep_detail_fail", readOrderNo(), errMsg, errCode);
        } else if (type == 1) {
            presenter.reportEvent(navigationListener, "fin_prepay_dcep_result_fail_sw", readOrderNo(), errMsg, errCode);
        } else if (type == 2) {
            presenter.reportEvent(navigationListener, "tech_pay_dcep_result_fail", readOrderNo(), errMsg, errCode);
        } else {
            presenter.reportEvent(navigationListener, "fin_pay_dcep_paytimeout_sw", readOrderNo(), errMsg, errCode);
        }
    }

    /**
     * Returns the presenter created in onViewCreated; it is null before the view has been created.
     */
    public DcepPayInfoPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Both the pending success callback and any scheduled poll are dropped here so neither
        // calls back into a detached fragment.
        stateView.removeCallbacks(finishCallbackRunnable);
        presenter.cancelPendingPoll();

        // A page recreated by a configuration change still reports to the same callback.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            DcepTask.getInstance().destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The remembered wallet id lives only as long as this fragment, so a new instance falls
        // back to the defaultSelected method.
        DcepPreferencesUtil.getInstance(getContext()).remove("dcep_last_pay_wallet_id");
    }

    /**
     * Sends one event with channel id, order number and a free text body to both DcepOmega and
     * RavenSdk using the same parameter map.
     */
    public void trackEvent3(String cid, String key, String orderNo, String responseBody) {

        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", cid);
        params.put("order_no", orderNo);
        params.put("response_body", responseBody);
        DcepOmega.trackEvent(key, params);

        RavenSdk.getInstance().trackEvent("YOUR_RAVEN_APP_ID", key, params);
    }
}

/*
 * Password-entry payment screen that switches between an input pane, a loading/success pane, an
 * error pane and a result view by setting their visibility. The constructor inflates the layout,
 * finds the child views, wires the title, number-box and keyboard listeners, then adjusts the
 * height. Keyboard taps fill the number box, and on completion the password goes to the
 * PasswordViewCallback given to setCallback. The presenter drives the show/hide methods, which all
 * set the visibility of the content, loading and error panes. Screenshots are turned off through
 * the event bus when an error shows and turned back on by showContent.
 */
package com.didi.didipay.pay.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.didipay.R;
import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.listenter.PasswordViewCallback;
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.util.ViewUtil;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.didipay.pay.view.keyboard.DidipayKeyboardView;
import com.didi.didipay.pay.view.keyboard.DidipayNumberboxLayout;
import com.didi.didipay.pay.view.loadingstate.DidipayLoadingStateView;
import com.didi.didipay.pay.view.widget.DidipayShowResultView;
import com.didi.didipay.pay.view.widget.DidipayTitleView;

import java.util.HashMap;

public class DidipayPasswordView extends LinearLayout implements IPasswordView, IResetHeight, View.OnClickListener {

    private DidipayTitleView titleView;

    private DidipayNumberboxLayout numberBoxLayout;

    private TextView forgotText;

    /**
     * May be null; password submit, forget-password and the title back tap all check it before
     * use.
     */
    private PasswordViewCallback callback;

    private DidipayKeyboardView keyboardView;

    private LinearLayout contentLayout;

    private LinearLayout loadingLayout;

    private LinearLayout errorLayout;

    private DidipayLoadingStateView loadingStateView;

    private DidipayErrorStateView errorStateView;

    private DidipayShowResultView resultView;

    private LinearLayout pageContentContainer;

    private LinearLayout psdContainer;

    /**
     * Delegates to the two-argument constructor so initViews runs exactly once.
     */
    public DidipayPasswordView(Context context) {
        this(context, null);
    }

    public DidipayPasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Routes the left tap to this.onClick. setBackAble can remove that routing, and showResult
     * replaces it.
     */
    private void initTitle() {
        titleView.setLeftIcon(R.drawable.didipay_title_back);
        titleView.setLeftClickListener(this);
        titleView.setTitle(getResources().getString(R.string.didipay_psd_title));
    }

    /**
     * Starts from the shared base attributes and adds channelId only when UTM info exists, plus
     * the ext info. With no cached params, only the base attributes are sent.
     */
    private void trackOmega(String event) {
        HashMap<String, Object> omegaAttrs = OmegaUtils.getOmegaAttrs();
        AbsParams params = getParams();
        if (params != null) {
            if (params.getUtmInfo() != null) {
                OmegaUtils.setTrackMap(omegaAttrs, "channelId", params.getUtmInfo().getChannelId());
            }
            OmegaUtils.setTrackMap(omegaAttrs, params.extInfo);
        }
        OmegaUtils.trackEvent(event, omegaAttrs);
    }

    /**
     * Reads the process-wide cache, so this is null until pay params have been stored there.
     */
    private AbsParams getParams() {
        return DidipayCache.getInstance().getPayParams();
    }

    /**
     * Inflation must come before the lookups, and the listeners and resetHeight come after them
     * because they dereference the looked-up fields.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_password, this);
        titleView = findViewById(R.id.didipay_password_title);
        contentLayout = findViewById(R.id.didipay_psd_contentlayout);
        loadingLayout = findViewById(R.id.didipay_psd_loadinglayout);
        loadingStateView = findViewById(R.id.didipay_psd_loadinglayout_view);
        errorLayout = findViewById(R.id.didipay_psd_errlayout);
        errorStateView = findViewById(R.id.didipay_psd_errlayout_view);
        numberBoxLayout = findViewById(R.id.didipay_password_input);
        keyboardView = findViewById(R.id.didipay_keyboard);
        forgotText = findViewById(R.id.didipay_password_forgot);
        pageContentContainer = findViewById(R.id.didipay_page_content_container);
        psdContainer = findViewById(R.id.didipay_psd_container);
        resultView = findViewById(R.id.didipay_password_show_result);
        initTitle();
        initListeners();
        initKeyboardListener();
        resetHeight();
    }

    private void initListeners() {
        numberBoxLayout.setNumberBoxListener(new DidipayNumberboxLayout.NumberBoxListener() {
            @Override
            public void onComplete(String psd) {
                if (callback != null) {
                    callback.onPasswordSubmit(psd);
                    trackOmega("fin_pay_entcode_ck");
                }
            }
        });

        forgotText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onForgetPassword();
                }
            }
        });
    }

    private void initKeyboardListener() {
        keyboardView.setOnKeyboardClickListener(new DidipayKeyboardView.OnKeyboardClickListener() {
            @Override
            public void onKeyClick(String value) {
                numberBoxLayout.addNumber(value);
            }

            @Override
            public void onBack() {
                DidipayLog.logDebugDefault("mKeyboardView  onBack");
                numberBoxLayout.deleteNumber();
            }
        });
    }

    /**
     * Passes an empty tip, so a generic error (not 800 or 607) falls back to the query-error
     * string as its button label.
     */
    public void showErrorMessage(int errno, String error, DidipayErrorStateView.SingleListener listener) {
        this.showError(errno, error, "", listener);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void showLoading() {
        this.contentLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);

        this.loadingStateView.setState(DidipayLoadingStateView.State.LOADING_STATE);
        this.loadingStateView.setText(this.getResources().getString(R.string.didipay_loding_psd_text));
        if (getContext() instanceof DidipayMainActivity) {
            titleView.setTitle(this.getResources().getString(R.string.didipay_main_title));
        }
    }

    @Override
    public void hideLoading(boolean show) {
        if (show) {
            this.contentLayout.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.VISIBLE);
        } else {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.errorLayout.setVisibility(View.GONE);
        }
        this.loadingLayout.setVisibility(View.GONE);
        this.loadingStateView.setState(DidipayLoadingStateView.State.HIDE_LOADING);
        if (getContext() instanceof DidipayMainActivity) {
            titleView.setTitle(this.getResources().getString(R.string.didipay_main_title));
        }
    }

    @Override
    public void clearInput() {
        this.numberBoxLayout.clearNumbers();
        titleView.setTitle(getResources().getString(R.string.didipay_psd_title));
    }

    @Override
    public void setCallback(PasswordViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showResult(DidipayResultInfoResponse info) {
        resultView.setVisibility(VISIBLE);

        resultView.setIResult(new IResultView() {
            @Override
            public void close() {
                DidipayEventBus.getInstance().sendEvent("didipay_event_pay_completion");
            }
        });

        resultView.bindResult(info.getResult());
        resultView.show();

        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        if (getContext() instanceof DidipayMainActivity) {
            titleView.setTitle("");
            titleView.setDrawable(getResources().getDrawable(R.drawable.didipay_pay_icon));
        }


        // Replaces the back handler, so onClick and callback.onClose are no longer reached until
        // setBackAble(true) restores them.
        titleView.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DidipayEventBus.getInstance().sendEvent("didipay_event_pay_completion");
                resultView.close();
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void showError(int errno, String error, String tip, DidipayErrorStateView.SingleListener listener) {
        DidipayEventBus.getInstance().sendEventWithValue("didipay_event_screen_shot", false); // 去掉截屏
        this.contentLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
        // Only errno 800 keeps the password title; every other code shows the main title.
        if (errno == 800) {
            titleView.setTitle(this.getResources().getString(R.string.didipay_psd_title));
        } else {
            titleView.setTitle(this.getResources().getString(R.string.didipay_main_title));
        }

        DidipayErrorStateView.Config config = new DidipayErrorStateView.Config();
        config.message = error;
        config.iconResId = R.drawable.didipay_ic_error;
        // 800 gives two buttons, forget (cancel) and re-input (confirm). 607 gives one button
        // labelled with the error text itself. Any other code gives one button labelled tip, or
        // the query-error string when tip is empty.
        if (errno == 800) {
            config.cancelText = this.getResources().getString(R.string.didipay_key_forget);
            config.confirmText = this.getResources().getString(R.string.didipay_error_reinput);
        } else if (errno == 607) {
            config.singleButton = true;
            config.confirmText = error;
        } else {
            config.singleButton = true;
            String str = this.getResources().getString(R.string.didipay_query_error);
            config.confirmText = TextUtils.isEmpty(tip) ? str : tip;
        }

        this.errorStateView.setupView(config);
        // A full ClickListener is passed through as is. A plain SingleListener is wrapped, so only
        // confirm reaches it and cancel does nothing.
        if (listener instanceof DidipayErrorStateView.ClickListener) {
            errorStateView.setFailViewClickListener((DidipayErrorStateView.ClickListener) listener);
        } else {
            errorStateView.setFailViewClickListener(new DidipayErrorStateView.ClickListener() {
                @Override
                public void onConfirm() {
                    listener.onConfirm();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void resetHeight() {
        ViewUtil.adjustHeight(pageContentContainer);
        if (PreferencesUtil.getInstance(getContext()).getHeightMode() == 2) {
            findViewById(R.id.didipay_password_top_stub).setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.didipay_title_left_layout) {
            if (callback != null) {
                callback.onClose();
            } else {
                ((Activity) getContext()).finish();
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void showSuccess(String msg) {
        this.contentLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);

        this.loadingStateView.setState(DidipayLoadingStateView.State.SUCCESS_STATE);
        this.loadingStateView.setText(msg);
        if (getContext() instanceof DidipayMainActivity) {
            titleView.setTitle(this.getResources().getString(R.string.didipay_main_title));
        }
    }

    @Override
    public void setBackAble(boolean isCanBack) {
        if (isCanBack) {
            titleView.setLeftClickListener(this);
        } else {
            titleView.setLeftClickListener(null);
        }
    }

    @Override
    public void setCloseDrawable(final int resId) {
        if (titleView != null) {
            titleView.setLeftIcon(resId);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void showContent() {
        DidipayEventBus.getInstance().sendEventWithValue("didipay_event_screen_shot", true); // 可以使用截屏
        this.contentLayout.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        trackOmega("fin_pay_entcode_sw");
    }

}

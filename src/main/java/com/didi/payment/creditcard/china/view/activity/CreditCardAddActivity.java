/*
 * Card entry form that collects card number, expiry and CVV, can fill the number from a camera
 * scan, and hands the data to a CreditCardPresenter. onCreate reads the AddCardActivityParam from
 * the intent and finishes at once if it is missing. Otherwise it builds the presenter and the
 * channel from the vendor type, wires the views, and after 500 ms starts the scanner readiness
 * check that moves scanState from idle to started to ready. The presenter answers through the
 * CreditCardContract.View methods to open signing or 3-D Secure pages, show errors, or close with
 * RESULT_OK. Both the back path and the success path go through finish(), which reports the error
 * counters.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.aoe.core.AoeClient;
import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.ScanCallback;
import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.payment.base.view.PayChinaDialog;
import com.didi.payment.base.web.WebBrowserUtil;
import com.didi.payment.base.web.WebSignParam;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.CardBinRuleFactory;
import com.didi.payment.creditcard.base.binrule.ICardBinRule;
import com.didi.payment.creditcard.china.constant.Server;
import com.didi.payment.creditcard.china.contract.CreditCardContract;
import com.didi.payment.creditcard.china.model.AddCardActivityParam;
import com.didi.payment.creditcard.china.model.AddCardQueryParam;
import com.didi.payment.creditcard.china.ocr.ScanHelper;
import com.didi.payment.creditcard.china.omega.OmegaErrorCounter;
import com.didi.payment.creditcard.china.omega.OmegaUtils;
import com.didi.payment.creditcard.china.presenter.CreditCardPresenter;
import com.didi.payment.creditcard.china.utils.CompatUtil;
import com.didi.payment.creditcard.china.utils.InputTools;
import com.didi.payment.creditcard.china.utils.MpgsManager;
import com.didi.payment.creditcard.china.utils.NoDoubleClickListener;
import com.didi.payment.creditcard.china.view.widget.CardEditText;
import com.didi.payment.creditcard.china.view.widget.CheckTipDialogFragment;
import com.didi.payment.creditcard.china.view.widget.WatchViewHelper;
import com.didi.sdk.view.titlebar.CommonTitleBar;

public class CreditCardAddActivity extends CreditCardBaseActivity implements CreditCardContract.View {

    private static final int REQUEST_CODE_SCAN = 603;
    /**
     * 扫描初始状态，还没有检查sdk是否可用
     */
    private static final int STATE_IDLE = 0;
    /**
     * 扫描状态已经初始化，但是sdk是否准备好还需要检查
     */
    private static final int STATE_STARTED = 1;
    /**
     * sdk检查完毕，可以开始扫描
     */
    private static final int STATE_READY = 2;
    /**
     * Intent extra key under which CreditCardActivityRouter stores the serialized
     * AddCardActivityParam.
     */
    public static final String EXTRA_CARD_PARAM = "credit_card_param";

    private ImageView cameraIcon;
    private ImageView cardIcon;
    private ImageView dateTip;
    private ImageView cvvTip;
    private LinearLayout safeTipLayout;
    private LinearLayout protocolLayout;
    private TextView safeTipText;
    private TextView cardHint;
    private TextView protocolSummaryText;

    private CardEditText cardNumberInput;
    private CardEditText dateInput;
    private CardEditText cvvInput;
    private ImageView protocolIcon;
    private TextView protocolText;
    private Button commitButton;
    private TextView cardNoTitle;
    private TextView dateTitle;
    private TextView cvvTitle;

    private AddCardActivityParam addCardParam;
    private CreditCardPresenter presenter;

    private String protocolUrl;
    /**
     * Set after any scan returns, whether or not it succeeded, and sent as isOcr on submit;
     * scannedCardNumber then holds the scanned number or an empty string.
     */
    private boolean scanDone;
    private String scannedCardNumber;
    /**
     * Holds STATE_IDLE, STATE_STARTED or STATE_READY and decides whether a camera tap scans,
     * rechecks readiness or is ignored.
     */
    private int scanState = 0;
    /**
     * Stays 150 unless the vendor type is "master", in which case initData sets 192; it controls
     * the protocol row and the card type given to WatchViewHelper.
     */
    private int channelId = 150;

    // 绑卡成功返回标识
    private boolean resultSuccess;
    // 从返回页面带回的错误信息
    private String adyenErrorMsg;

    private WatchViewHelper watchHelper;
    private CheckTipDialogFragment tipDialog;
    // 页面打开时间
    private long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and status bar are set before super.onCreate so that the window is created with
        // them.
        setTheme(R.style.GlobalActivityTheme);
        StatusBarLightingCompat.setStatusBarLighting(this, true, getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_creditcard_activity_add_credit_card);
        initData();
        // initData has already called onBackPressed when the param is missing; returning here
        // keeps the views and the scan check from running against a null param.
        if (addCardParam == null) return;
        initViews();
        // Once this runs, scanState is STATE_STARTED, and camera taps are ignored until
        // readyListener sets STATE_READY.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                scanState = STATE_STARTED;
                ScanHelper.checkScannerReady(getApplicationContext(), readyListener);
            }
        }, 500);
    }

    private void initData() {
        readIntentParam();
        if (addCardParam == null) return;

        // The presenter is built before the vendor branch because both branches call into it.
        presenter = new CreditCardPresenter(this, Server.getServerUrl(getActivity(), addCardParam.domain), addCardParam.vendorType);
        // Master cards use channel 192 and resume polling; every other vendor calls
        // presenter.release() instead.
        if ("master".equals(addCardParam.vendorType)) {
            channelId = 192;
            presenter.retryPolling();
        } else {
            presenter.release();
        }
        protocolUrl = addCardParam.protocolUrl;
        // startTime feeds the stayTime sent on submit, and the error counters restart for each
        // page visit.
        startTime = System.currentTimeMillis();
        OmegaErrorCounter.resetCounters();
    }

    private void readIntentParam() {
        Intent intent = getIntent();
        if (intent != null) {
            addCardParam = (AddCardActivityParam) intent.getSerializableExtra(EXTRA_CARD_PARAM);
        }
        // onBackPressed sets RESULT_CANCELED and finishes, so a caller that starts this page
        // without the extra receives a cancel.
        if (addCardParam == null) onBackPressed();
    }

    private void initViews() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.one_payment_creditcard_pagetitle);
        titleBar.setRightVisible(View.INVISIBLE);
        titleBar.setTitleBarLineVisible(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftImage(R.drawable.common_title_bar_btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cardNoTitle = findViewById(R.id.tv_card_no_title);
        dateTitle = findViewById(R.id.tv_date_title);
        cvvTitle = findViewById(R.id.tv_cvv_title);

        cardHint = findViewById(R.id.tv_card_hint);
        cardIcon = findViewById(R.id.iv_card_icon);
        cameraIcon = findViewById(R.id.iv_camera_icon);
        dateTip = findViewById(R.id.iv_date_tip);
        cvvTip = findViewById(R.id.iv_cvv_tip);
        safeTipText = findViewById(R.id.tv_safe_tip);
        safeTipLayout = findViewById(R.id.ll_safe_tip);

        cardNumberInput = findViewById(R.id.et_card);
        // Length limits count the text as shown in each field; submitAddCard strips spaces with
        // getTextWithoutSpace before sending.
        cardNumberInput.setType(CardEditText.TYPE.CARD_NUMBER);
        cardNumberInput.setMaxLength(23);
        dateInput = findViewById(R.id.et_date);
        dateInput.setMaxLength(5);
        dateInput.setType(CardEditText.TYPE.DATE);
        cvvInput = findViewById(R.id.et_cvv);
        cvvInput.setType(CardEditText.TYPE.CVV);
        cvvInput.setMaxLength(4);
        protocolLayout = findViewById(R.id.ll_protocol);
        protocolIcon = findViewById(R.id.iv_protocol);
        protocolText = findViewById(R.id.tv_protocol);
        protocolSummaryText = findViewById(R.id.tv_protocol_summary);
        // Runs after initData, so channelId already reflects the vendor type.
        setupProtocolText();
        commitButton = findViewById(R.id.btn_commit);
        commitButton.setEnabled(false);

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OmegaUtils.trackEvent(getContext(), "pas_creditcard_next_ck");
                submitAddCard();
                OmegaUtils.trackEvent(getContext(), "fin_wallet_payment_set_pasfree_forecard_cfm_ck");
            }
        });

        cameraIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startScanByState(REQUEST_CODE_SCAN);
            }
        });

        tipDialog = new CheckTipDialogFragment(CreditCardAddActivity.this);

        // 提示类型：1 cvv，2 cid，3 有效期
        dateTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.showTipWithCallback(3, dialogCallback);
                OmegaUtils.trackEvent(getContext(), "pas_creditcard_vldhlp_cl");
            }
        });

        final String cidHint = getResources().getString(R.string.one_payment_creditcard_code_hint_cid);
        cvvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CVV field's hint decides the tip: a hint equal to the CID string or longer
                // than three characters, such as "1234", shows tip 2, while a three-character hint
                // like "123" shows tip 1.
                String code = cvvInput.getHint().toString().trim();
                if (cidHint.equals(code) || code.length() > 3) {
                    tipDialog.showTipWithCallback(2, dialogCallback);
                    OmegaUtils.trackEvent(getContext(), "pas_creditcard_cidhlp_cl");
                } else {
                    tipDialog.showTipWithCallback(1, dialogCallback);
                    OmegaUtils.trackEvent(getContext(), "pas_creditcard_cvvhlp_cl");
                }

            }
        });

        // Each optional block is hidden when its server text is empty; the camera icon shown here
        // can still be hidden later by readyListener.
        if (TextUtils.isEmpty(addCardParam.safeMsg)) {
            safeTipLayout.setVisibility(View.GONE);
        } else {
            safeTipText.setText(addCardParam.safeMsg);
        }
        if (addCardParam.isSupportOcr) {
            cameraIcon.setVisibility(View.VISIBLE);
        } else {
            cameraIcon.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(addCardParam.topTipsMsg)) {
            cardHint.setVisibility(View.GONE);
        } else {
            cardHint.setVisibility(View.VISIBLE);
            cardHint.setText(addCardParam.topTipsMsg);
        }

        // WatchViewHelper gets the same apolloName that submitAddCard passes to
        // CardBinRuleFactory, plus the channel id.
        watchHelper = new WatchViewHelper(this, addCardParam.apolloName);
        watchHelper.setCardType(channelId);
        watchHelper.bindViews(cardNumberInput, dateInput, cvvInput, commitButton, cardIcon, cardNoTitle, dateTitle, cvvTitle, protocolIcon);
        InputTools.showKeyboard(cardNumberInput);
    }

    private void setupProtocolText() {
        // Only channel 192 shows the protocol row.
        if (channelId == 192) {
            protocolLayout.setVisibility(View.VISIBLE);
            String New = getString(R.string.one_payment_creditcard_protocol1);
            String Style = getString(R.string.one_payment_creditcard_protocol2);
            View.OnClickListener agreementListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A protocolUrl passed in the param takes priority; an empty one falls back to
                    // the server's agreement URL.
                    if (!TextUtils.isEmpty(protocolUrl)) {
                        WebBrowserUtil.startWebActivity(CreditCardAddActivity.this, protocolUrl, "");
                    } else {
                        String url = Server.getAgreementUrl(CreditCardAddActivity.this);
                        WebBrowserUtil.startWebActivity(CreditCardAddActivity.this, url, "");
                    }
                }
            };
            // Only the second string is clickable, because the span runs from the end of protocol1
            // to the end of the joined text; with a 6-character first part and an 8-character
            // second part it covers offsets 6 to 14.
            String builtText = New + Style;
            SpannableString spanString = new SpannableString(builtText);
            spanString.setSpan(new Clickable(agreementListener), New.length(), builtText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolText.setText(spanString);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            protocolLayout.setVisibility(View.GONE);
        }
    }


    private void submitAddCard() {
        AddCardQueryParam param = new AddCardQueryParam();
        param.cardNumber = cardNumberInput.getTextWithoutSpace();
        param.expiryDate = dateInput.getTextWithoutSpace();
        param.cvv = cvvInput.getTextWithoutSpace();
        // The domain and bank card type come from the card number, read by the bin rule that
        // apolloName selects.
        ICardBinRule binRule = CardBinRuleFactory.create(getContext(), addCardParam.apolloName);
        param.domain = binRule.getDomain(param.cardNumber);
        param.bankcardType = binRule.getBankcardType(param.cardNumber);
        param.isOcr = scanDone;
        param.ocrContent = scannedCardNumber;
        param.bindType = addCardParam.bindType;
        param.orderId = addCardParam.orderId;
        param.productLine = addCardParam.productLine;
        param.isSignAfterOrder = addCardParam.isSignAfterOrder;
        // stayTime is the number of milliseconds since initData, sent as a string; for example,
        // twelve and a half seconds gives "12500".
        param.stayTime = "" + (System.currentTimeMillis() - startTime);
        presenter.submitCard(param);
    }

    @Override
    public void showCardInfo(String token, String last4, String cardType) {
        // Opens the signing web page with the token, last four digits and card type passed in by
        // the caller of this view method.
        WebSignParam param = new WebSignParam();
        param.context = CreditCardAddActivity.this;
        param.title = getString(R.string.one_payment_creditcard_pagetitle);
        param.token = token;
        param.last4 = last4;
        param.cardType = cardType;
        param.type = 1;
        WebBrowserUtil.startSignWebActivity(param);
    }

    @Override
    public void showTips(String content) {
        // The content string is handed to MpgsManager, which starts 3-D Secure from this activity.
        MpgsManager.getInstance().start3DSecure(CreditCardAddActivity.this, content, "");
    }

    @Override
    public String getCardNumberInput() {
        // Returns the error message captured in onActivityResult, or null before any returned page
        // has supplied one.
        return adyenErrorMsg;
    }

    @Override
    public void showError(String msg) {
        // The confirm callback is empty, so the dialog only informs the user.
        PayChinaDialog.showOkDialog(this, getSupportFragmentManager(), msg, new PayChinaDialog.OkCallback() {
            @Override
            public void onConfirm() {

            }
        });
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        // Rather than hiding a spinner, this marks success, returns RESULT_OK with the extras
        // CompatUtil attaches, and closes the page.
        Intent resultIntent = new Intent();
        CompatUtil.attachPayResult(resultIntent);
        setResult(Activity.RESULT_OK, resultIntent);
        resultSuccess = true;
        finish();
    }

    @Override
    public void finish() {
        // Every finish is tracked as a return; resultSuccess picks which error-counter report
        // runs, so it must be set before finish is called.
        super.finish();
        OmegaUtils.trackEvent(this, "pas_creditcard_return_ck");
        if (resultSuccess) {
            OmegaErrorCounter.reportErrorOnExit(this);
        } else {
            OmegaErrorCounter.reportErrorOnDestroy(this);
        }
    }

    @Override
    public FragmentActivity getActivity() {
        return super.getActivity();
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every returned activity regardless of request code: any error message in the
        // result is kept for getCardNumberInput, and then polling restarts.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            adyenErrorMsg = data.getStringExtra("ADYEN_ERROR_MSG");
        }
        presenter.retryPolling();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Link span for the protocol text; ClickableSpan's onClick(View) has the same signature as
     * View.OnClickListener's, so one override serves both and forwards to the given listener.
     */
    public class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in a fixed color with no underline.
            ds.setColor(Color.parseColor("#fc9153"));
            ds.setUnderlineText(false);
        }
    }

    private void startScanByState(final int requestCode) {
        // STATE_READY starts a scan and STATE_IDLE triggers a readiness check without changing the
        // state; STATE_STARTED does nothing while a check is pending.
        if (scanState == STATE_READY) {
            ScanHelper.startScan(CreditCardAddActivity.this, "", scanCallback);
        } else if (scanState == STATE_IDLE) {
            ScanHelper.checkScannerReady(getApplicationContext(), readyListener);
        }
    }


    /**
     * A scan that returns no number still sets scanDone, with an empty scannedCardNumber; result
     * codes other than 0 and 1 also show the OCR-unsupported dialog, while code 1 ends silently.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(CardScanResult result) {
            if (result != null && result.resultCode == 0
                    && !TextUtils.isEmpty(result.cardNumber)) {
                scanDone = true;
                scannedCardNumber = result.cardNumber;
                cardNumberInput.setText(result.cardNumber);
                // Moving the cursor to the end lets the user keep typing after the scanned number.
                cardNumberInput.setSelection(cardNumberInput.length());
            } else {
                scanDone = true;
                scannedCardNumber = "";
            }

            if (result != null && result.resultCode != 0 &&
                    result.resultCode != 1) {
                showError(getString(R.string.one_payment_creditcard_global_error_ocr_not_support));
            }
        }
    };

    /**
     * Sets STATE_READY whether or not the scanner is ready, so later taps on a visible icon go
     * straight to startScan; the icon shows only when the SDK is ready and the sign config allows
     * OCR.
     */
    private AoeClient.ReadyListener readyListener = new AoeClient.ReadyListener() {
        @Override
        public void onReadyChanged(boolean ready) {
            //识别sdk准备结果，可用且支持ocr时展示扫描图标
            if (ready && addCardParam != null && addCardParam.isSupportOcr) {
                cameraIcon.setVisibility(View.VISIBLE);
            } else {
                cameraIcon.setVisibility(View.GONE);
            }
            scanState = STATE_READY;
        }
    };

    /**
     * Remembers which input had focus when a tip dialog opens and reopens the keyboard on it when
     * the dialog closes; if no input had focus, no keyboard is reopened.
     */
    private CheckTipDialogFragment.DialogCallback dialogCallback = new CheckTipDialogFragment.DialogCallback() {
        private EditText focusedInput;

        @Override
        public void onShow() {
            if (cvvInput.isFocused()) {
                focusedInput = cvvInput;
            } else if (dateInput.isFocused()) {
                focusedInput = dateInput;
            } else if (cardNumberInput.isFocused()) {
                focusedInput = cardNumberInput;
            } else {
                focusedInput = null;
            }
        }

        @Override
        public void onDismiss() {
            if (focusedInput != null) {
                InputTools.showKeyboard(focusedInput);
            }
        }
    };
}

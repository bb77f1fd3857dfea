package com.garmetro.finance.dcep.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.fragment.INavigationListener;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;
import com.garmetro.finance.dcep.presenter.DcepVerifyCodePresenter;
import com.garmetro.finance.dcep.view.IDcepVerifyCodeView;

/**
 * The code check of an e-CNY payment: the code sent to the phone, a resend after the count down,
 * and the payment with the code. A paid order reloads the pay info page.
 */
public class DcepVerifyCodeDialog implements IDcepVerifyCodeView {
    private final Activity activity;
    private final Dialog dialog;
    private final EditText codeInput;
    private final TextView messageView;
    private final Button resendButton;
    private final Button payButton;
    private final DcepVerifyCodePresenter presenter;
    private INavigationListener listener;
    private String walletId;
    private String payerBankCode;
    private String bankCode;

    public DcepVerifyCodeDialog(Activity activity) {
        this.activity = activity;
        this.presenter = new DcepVerifyCodePresenter(this);
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        messageView = new TextView(activity);
        root.addView(messageView);
        codeInput = new EditText(activity);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(codeInput);
        resendButton = new Button(activity);
        resendButton.setText(R.string.dcep_verify_code_resend);
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestPrepayWithCode(walletId, payerBankCode, bankCode);
            }
        });
        root.addView(resendButton);
        payButton = new Button(activity);
        payButton.setText(R.string.dcep_verify_code_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    messageView.setText(R.string.dcep_verify_code_empty);
                    return;
                }
                presenter.requestPayWithCode(walletId, payerBankCode, bankCode, code);
            }
        });
        root.addView(payButton);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> presenter.cancelCountDown());
    }

    public void setListener(INavigationListener listener) {
        this.listener = listener;
    }

    public void setData(String walletId, String payerBankCode, String bankCode, DcepPrepayResponse.SecurityInfo securityInfo) {
        this.walletId = walletId;
        this.payerBankCode = payerBankCode;
        this.bankCode = bankCode;
        String mobile = securityInfo == null ? null : securityInfo.mobile;
        messageView.setText(activity.getString(R.string.dcep_verify_code_sent, mobile == null ? "" : mobile));
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();
        presenter.startCountDown();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void updateCountDown(int seconds) {
        resendButton.setEnabled(seconds <= 0);
        resendButton.setText(seconds <= 0 ? activity.getString(R.string.dcep_verify_code_resend)
                : activity.getString(R.string.dcep_verify_code_countdown, seconds));
    }

    @Override
    public void showLoading() {
        payButton.setEnabled(false);
    }

    @Override
    public void onRequestError() {
        payButton.setEnabled(true);
        messageView.setText(R.string.dcep_network_error);
    }

    @Override
    public void onRequestFailed(Object response, int type) {
        payButton.setEnabled(true);
        String msg = response instanceof DcepUnifyResponse ? ((DcepUnifyResponse<?>) response).errorMsg : null;
        messageView.setText(TextUtils.isEmpty(msg) ? activity.getString(R.string.dcep_network_error) : msg);
    }

    @Override
    public void onRequestSuccess(Object response, int type) {
        payButton.setEnabled(true);
        if (type == DcepVerifyCodePresenter.TYPE_PAY) {
            dialog.dismiss();
            if (listener != null) {
                listener.refreshPayInfo();
            }
        } else {
            presenter.startCountDown();
        }
    }
}

package com.didi.payment.auth.feature.verify.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.feature.verify.contract.VerifyContract;
import com.didi.payment.auth.feature.verify.presenter.VerifyPresenter;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;

/**
 * The verify dialog: the server's verify methods, one button each; a tap checks the user's identity
 * with that method.
 */
public class VerifyDialogFragment extends DialogFragment {
    private VerifyParam verifyParam;
    private VerifyCallback callback;
    private VerifyPresenter presenter;
    private LinearLayout content;
    private TextView status;

    public static VerifyDialogFragment newInstance(VerifyParam verifyParam, VerifyCallback callback) {
        VerifyDialogFragment fragment = new VerifyDialogFragment();
        fragment.verifyParam = verifyParam;
        fragment.callback = callback;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(requireContext());
        content.addView(status);
        dialog.setContentView(content);
        if (verifyParam == null) {
            // recreated by the system: the params and the caller's callback were not kept
            dismissAllowingStateLoss();
            return dialog;
        }
        presenter = new VerifyPresenter(new PageView());
        presenter.init(verifyParam, callback);
        presenter.loadPayMethods(0, false);
        return dialog;
    }

    /** What the presenter drives: this dialog's content. */
    private class PageView implements VerifyContract.View {
        @Override
        public Context getContext() {
            return requireContext();
        }

        @Override
        public Fragment getActivity() {
            return VerifyDialogFragment.this;
        }

        @Override
        public void showLoading(String message) {
            status.setText(message);
        }

        @Override
        public void dismissLoading() {
            status.setText(null);
        }

        @Override
        public void showLoadFailed() {
            status.setText(com.didi.payment.auth.R.string.auth_verify_failed);
        }

        @Override
        public void showRequestFailed() {
            status.setText(com.didi.payment.auth.R.string.auth_verify_failed);
        }

        @Override
        public void showContentView() {
            content.removeAllViews();
            content.addView(status);
        }

        @Override
        public void updatePayMethods(VerifyBean verifyBean) {
            if (verifyBean.payMethods == null || !isAdded()) {
                return;
            }
            for (final VerifyBean.MethodBean method : verifyBean.payMethods) {
                Button button = new Button(requireContext());
                button.setText(method.name);
                button.setOnClickListener(v -> presenter.queryIdentity(method.channelId));
                content.addView(button);
            }
        }

        @Override
        public void close() {
            dismissAllowingStateLoss();
        }
    }
}

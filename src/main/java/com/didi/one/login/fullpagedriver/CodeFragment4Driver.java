package com.didi.one.login.fullpagedriver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.one.login.FinishOrJumpListener;
import com.didi.one.login.base.CodeBaseFragment;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.sduui.R;
import com.didi.one.login.util.PasswordUtils;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.sdk.util.ToastHelper;

/**
 * The driver's code page: the code sent to the phone signs the driver in; a refused code is
 * cleared for another try.
 */
public class CodeFragment4Driver extends CodeBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_f_code_full_page_driver, container, false);
        bindViews(view, R.id.code_input, R.id.login_retry, R.id.login_code_not_received);
        return view;
    }

    @Override
    public void onCodeInputComplete(String code, VerificationType verificationType) {
        loginWithCode("password", PasswordUtils.getPassword(), code);
    }

    @Override
    public void onVerifySuccess(ResponseInfo responseInfo, VerificationType type) {
        LoginProgressDialog.dismiss();
        if ("0".equals(responseInfo.getErrno())) {
            ((FinishOrJumpListener) getActivity()).onFinishOrJump();
        } else {
            ToastHelper.showErrorMessage(context, responseInfo.getError());
            codeInputView.clearCode();
        }
    }
}

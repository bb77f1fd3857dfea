package com.didi.unifylogin.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.LoginPasswordPresenter;
import com.didi.unifylogin.presenter.ability.ILoginPasswordPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.ILoginPwdView;

/**
 * Password sign-in for the phone entered before; links to code sign-in and to a new password.
 */
public class LoginPasswordFragment extends AbsLoginBaseFragment<ILoginPasswordPresenter> implements ILoginPwdView {

    public EditText passwordInput;
    public TextView switchText;
    public TextView forgetText;

    @Override
    public LoginState getState() {
        return LoginState.STATE_PASSWORD;
    }

    @Override
    public ILoginPasswordPresenter createPresenter() {
        return new LoginPasswordPresenter(this, context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_password, container, false);
        titleView = view.findViewById(R.id.tv_title);
        subTitleView = view.findViewById(R.id.tv_sub_title);
        passwordInput = view.findViewById(R.id.et_pwd);
        nextButton = view.findViewById(R.id.btn_next);
        switchText = view.findViewById(R.id.tv_switch);
        forgetText = view.findViewById(R.id.tv_forget_password);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        setBackVisible(true);
        setTitle(getString(R.string.login_unify_please_input_ur_old_password));
        setSubTitle(getPhoneNumber());
        setSwitchText(getString(R.string.login_unify_use_code_login));
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                hideKeyboard();
                presenter.loginByPassword(password);
            }
        });
        switchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchLoginMode();
            }
        });
        forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onForgetPassword();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResumeCaptcha();
    }

    @Override
    public String getPhoneNumber() {
        return PhoneUtils.format(messenger.getCell());
    }

    @Override
    public void setPassword(String password) {
        passwordInput.setText(password);
    }

    @Override
    public void setSwitchText(String text) {
        if (!TextUtils.isEmpty(text)) {
            switchText.setText(text);
        }
    }

    @Override
    public void startLoading() {
        showLoading(null);
    }
}

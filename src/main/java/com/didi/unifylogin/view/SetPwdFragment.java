package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFillerFragment;
import com.didi.unifylogin.presenter.ForgetSetPwdPresenter;
import com.didi.unifylogin.presenter.LoginSetPwdPresenter;
import com.didi.unifylogin.presenter.SetPwdPresenter;
import com.didi.unifylogin.presenter.ability.ISetPwdPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.PasswordUtils;
import com.didi.unifylogin.view.ability.ISetPwdView;

/**
 * A new password: after a forgotten one (signs in), as a step after sign-in, or for the
 * signed-in account.
 */
public class SetPwdFragment extends AbsLoginBaseFillerFragment<ISetPwdPresenter> implements ISetPwdView {

    public EditText passwordInput;

    @Override
    public LoginState getState() {
        return LoginState.STATE_SET_PWD;
    }

    @Override
    public ISetPwdPresenter createPresenter() {
        switch (messenger.getScene()) {
            case SCENE_FORGETPWD:
            case SCENE_RETRIEVE:
                return new ForgetSetPwdPresenter(this, context);
            case SCENE_RESET_PWD:
                return new SetPwdPresenter(this, context);
            default:
                return new LoginSetPwdPresenter(this, context);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_set_pwd, container, false);
        titleView = view.findViewById(R.id.tv_title);
        subTitleView = view.findViewById(R.id.tv_sub_title);
        passwordInput = view.findViewById(R.id.et_pwd);
        nextButton = view.findViewById(R.id.btn_next);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        setBackVisible(true);
        setTitle(getString(R.string.login_unify_switch_forget_pwd));
        setSubTitle(getString(R.string.login_unify_set_password_tips_2, PasswordUtils.getConfiguredMinLength()));
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                if (!PasswordUtils.isValidPassword(password)) {
                    showError(getString(R.string.login_unify_set_password_tips_2, PasswordUtils.getConfiguredMinLength()));
                    return;
                }
                hideKeyboard();
                showLoading(null);
                presenter.setPassword(password);
            }
        });
    }
}

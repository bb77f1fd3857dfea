package com.didi.unifylogin.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.InputNewPhonePresenter;
import com.didi.unifylogin.presenter.VerifyCodeInputPhonePresenter;
import com.didi.unifylogin.presenter.ability.IInputNewPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.LoginPhoneTextWatcher;
import com.didi.unifylogin.view.ability.IInputNewPhoneView;

/**
 * The new phone number of the signed-in account.
 */
public class InputNewPhoneFragment extends AbsLoginBaseFragment<IInputNewPhonePresenter> implements IInputNewPhoneView {

    public EditText phoneInput;

    @Override
    public LoginState getState() {
        return LoginState.STATE_NEW_PHONE;
    }

    @Override
    public IInputNewPhonePresenter createPresenter() {
        if (messenger.getScene() == LoginScene.SCENE_SET_PHONE) {
            return new InputNewPhonePresenter(this, context);
        }
        return new VerifyCodeInputPhonePresenter(this, context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_new_phone, container, false);
        titleView = view.findViewById(R.id.tv_title);
        subTitleView = view.findViewById(R.id.tv_sub_title);
        phoneInput = view.findViewById(R.id.et_phone);
        nextButton = view.findViewById(R.id.btn_next);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        setBackVisible(true);
        setTitle(getString(R.string.login_unify_str_input_new_phone));
        presenter.updateView();
    }

    @Override
    public void bindListeners() {
        phoneInput.addTextChangedListener(new LoginPhoneTextWatcher(nextButton));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                presenter.submitNewPhone();
            }
        });
    }

    @Override
    public String getPhone() {
        return phoneInput.getText().toString();
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            phoneInput.setHint(hint);
        }
    }
}

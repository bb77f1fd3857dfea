package com.didi.unifylogin.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFillerFragment;
import com.didi.unifylogin.presenter.InputInfoPresenter;
import com.didi.unifylogin.presenter.ability.IInputInfoPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IInputInfoView;

/**
 * Step after sign-in that asks for the user's name and email.
 */
public class InfoActionFragment extends AbsLoginBaseFillerFragment<IInputInfoPresenter> implements IInputInfoView {

    public View nameView;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText promoInput;
    public TextView hintView;
    public TextView promoView;
    public TextView secondActionView;

    @Override
    public LoginState getState() {
        return getLoginState() != null ? getLoginState() : LoginState.STATE_INFO_ACTION;
    }

    @Override
    public IInputInfoPresenter createPresenter() {
        return new InputInfoPresenter(this, context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_info_action, container, false);
        titleView = view.findViewById(R.id.tv_title);
        hintView = view.findViewById(R.id.tv_name_hint);
        nameView = view.findViewById(R.id.login_unify_input_name);
        firstNameInput = view.findViewById(R.id.et_name);
        lastNameInput = view.findViewById(R.id.et_last_name);
        emailInput = view.findViewById(R.id.et_email);
        promoInput = view.findViewById(R.id.et_promo);
        promoView = view.findViewById(R.id.tv_promo);
        nextButton = view.findViewById(R.id.btn_next);
        secondActionView = view.findViewById(R.id.tv_cancel);
        return view;
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitInfo();
            }
        });
        secondActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.fillerNext();
            }
        });
    }

    public void setHintVisible(boolean visible) {
        hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMainActionVisible(boolean visible) {
        nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSecondActionVisible(boolean visible) {
        secondActionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getEmail() {
        return emailInput.getText().toString().trim();
    }

    @Override
    public String getFirstName() {
        return firstNameInput.getText().toString().trim();
    }

    @Override
    public String getLastName() {
        return lastNameInput.getText().toString().trim();
    }

    @Override
    public String getPromoCode() {
        return promoInput.getText().toString().trim();
    }

    @Override
    public void showPromo(String promoConfig) {
        promoView.setText(promoConfig);
        promoView.setVisibility(TextUtils.isEmpty(promoConfig) ? View.GONE : View.VISIBLE);
    }
}

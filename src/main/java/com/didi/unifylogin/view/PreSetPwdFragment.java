/*
 * Shows a prompt before a unified password is set, with a subtitle that embeds the phone number
 * formatted from the messenger. The next button switches the presenter to the set-password state
 * and carries the filler state read from the base fragment across that switch. The skip option is
 * hidden.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFillerFragment;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;

public class PreSetPwdFragment extends AbsLoginBaseFillerFragment {

    /**
     * Subtitle bound in createContentView and filled in initView with the phone tip.
     */
    public TextView subTitleText;


    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_SET_PWD;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_pre_set_pwd, container, false);
        titleView = view.findViewById(R.id.tv_title);
        subTitleText = view.findViewById(R.id.tv_sub_title);
        nextButton = view.findViewById(R.id.btn_next);
        return view;
    }

    @Override
    public ILoginBasePresenter createPresenter() {
        return new LoginBasePresenter(this, context);
    }

    @Override
    public void initView() {
        super.initView();
        // The formatted phone number fills the placeholder in the tip string.
        subTitleText.setText(getString(R.string.login_unify_pre_set_unify_pwd_tips, PhoneUtils.formatPhone(messenger.getCell())));
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keep the filler state across the state switch
                boolean isFull = isFillerFull();
                // isFull was read before this call, so the value restored next is the one from
                // before any change the switch makes.
                presenter.switchToState(LoginState.STATE_SET_PWD);
                restoreFillerState(isFull);
                new LoginOmegaUtil("pub_login_confirm_ck").send();
            }
        });
    }

    @Override
    public boolean isSkipVisible() {
        return false;
    }


}

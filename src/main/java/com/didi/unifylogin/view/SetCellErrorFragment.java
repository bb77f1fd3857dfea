/*
 * Prompt screen shown when the phone number cannot be changed. It sets an icon and title on the
 * base prompt layout, and its single action, the next button, goes back. It uses the generic base
 * presenter because it has no flow logic of its own.
 */
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;

public class SetCellErrorFragment extends AbsPromptFragment {
    @Override
    public LoginState getState() {
        return LoginState.STATE_SETCELL_ERROR;
    }

    @Override
    public ILoginBasePresenter createPresenter() {
        return new LoginBasePresenter<>(this, context);
    }

    @Override
    public void initView() {
        // The base initView runs first, so the prompt views exist before setIconRes and setTitle
        // use them.
        super.initView();
        setIconRes(BaseViewUtil.getAttrResId(context, R.attr.login_unify_set_cell_icon));
        setTitle(getString(R.string.login_unify_unable_change_phone));
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
                new LoginOmegaUtil("pub_login_confirm_ck").send();
            }
        });
    }
}

/*
 * Shows a prompt asking to confirm taking over a phone number, with an icon taken from the theme.
 * Next sends two analytics events and calls handleSnatch(false, true). On resume, if
 * CertificationController reports a return from identity checking, it calls handleSnatch(true,
 * false) instead.
 */
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.presenter.ConfirmSnatchCellPresenter;
import com.didi.unifylogin.presenter.ability.IConfirmSnatchPresenter;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;

public class ConfirmSnatchCellFragment extends AbsPromptFragment<IConfirmSnatchPresenter> {


    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CONFIRM_SNATCH;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // The icon is resolved from a theme attribute, so it follows the current theme rather than
        // a fixed drawable.
        setIcon(BaseViewUtil.getAttrResource(context, R.attr.login_unify_set_cell_icon));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the snatch is only re-run when the identity check says it
        // returned.
        if (CertificationController.isIdentityBack()) {
            LoginLog.log(tag + " onResume handleIdentityBack");
            presenter.handleSnatch(true, false);
        }
    }

    @Override
    public void initListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LoginOmegaUtil("tone_p_x_phoechge_change_ck").send();
                new LoginOmegaUtil("pub_login_confirm_ck").send();
                presenter.handleSnatch(false, true);
            }
        });
    }

    @Override
    public IConfirmSnatchPresenter createPresenter() {
        return new ConfirmSnatchCellPresenter(this, context);
    }
}

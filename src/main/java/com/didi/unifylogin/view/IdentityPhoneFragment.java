/*
 * Reuses the phone-confirm screen under the identity-phone state and builds
 * ConfirmIdentityPresenter, so tapping next calls that presenter's confirmPhone.
 */
package com.didi.unifylogin.view;

import com.didi.unifylogin.presenter.ConfirmIdentityPresenter;
import com.didi.unifylogin.presenter.ability.IConfirmPhonePresenter;
import com.didi.unifylogin.utils.LoginState;

public class IdentityPhoneFragment extends ConfirmPhoneFragment {

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_IDENTITY_PHONE;
    }

    @Override
    public IConfirmPhonePresenter createPresenter() {
        return new ConfirmIdentityPresenter(this, context);
    }

}

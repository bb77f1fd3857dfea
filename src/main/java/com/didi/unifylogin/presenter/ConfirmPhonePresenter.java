package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IConfirmPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IConfirmPhoneView;

/**
 * The user confirms the account's phone; a code is then sent to it in the flow's scene.
 */
public class ConfirmPhonePresenter extends LoginBasePresenter<IConfirmPhoneView> implements IConfirmPhonePresenter {

    public ConfirmPhonePresenter(@NonNull IConfirmPhoneView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void confirmPhone() {
        String phone = PhoneUtils.normalize(fragment.getPhone());
        if (!PhoneUtils.isPhoneValid(phone)) {
            fragment.showPhoneError(context.getString(R.string.login_unify_input_phone_hint));
            return;
        }
        messenger.setCell(phone);
        onPhoneConfirmed();
    }

    public void onPhoneConfirmed() {
        switchToState(LoginState.STATE_CODE);
    }
}

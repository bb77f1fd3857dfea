package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IConfirmPhoneView;

/**
 * Phone of an account the user can no longer use: its owner's identity is checked next.
 */
public class ConfirmIdentityPresenter extends ConfirmPhonePresenter {

    public ConfirmIdentityPresenter(@NonNull IConfirmPhoneView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void onPhoneConfirmed() {
        switchToState(LoginState.STATE_CHECK_IDENTITY);
    }
}

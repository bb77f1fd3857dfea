package com.didi.unifylogin.utils.phone;

import android.text.Editable;
import android.view.View;

import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;

/**
 * Enables the next button once a whole phone number is typed.
 */
public class LoginPhoneTextWatcher extends LoginTextWatcher {
    private final View nextView;

    public LoginPhoneTextWatcher(View nextView) {
        this.nextView = nextView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (nextView != null) {
            nextView.setEnabled(PhoneUtils.isPhoneValid(s == null ? null : s.toString()));
        }
    }
}

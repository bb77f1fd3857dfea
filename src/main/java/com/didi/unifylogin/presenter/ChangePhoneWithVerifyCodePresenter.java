/*
 * Reuses the verify-code presenter base but with an empty submit, so a submitted code sends no
 * request and changes nothing on screen.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.view.ability.IVerifyCodeView;

public class ChangePhoneWithVerifyCodePresenter extends BaseCodePresenter {

    public ChangePhoneWithVerifyCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void submit() {
    }
}

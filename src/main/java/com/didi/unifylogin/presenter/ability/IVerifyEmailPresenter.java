package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Email code page: the sign-in flow and the forget-password flow each submit the code.
 */
public interface IVerifyEmailPresenter extends ILoginBasePresenter {

    default void submitEmailCode() {
        submitEmail();
    }

    default void submitEmail() {
    }
}

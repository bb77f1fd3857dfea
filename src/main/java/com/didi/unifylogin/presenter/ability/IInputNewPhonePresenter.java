package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * New-phone page: submit the number (set-phone flow) or check it before a code is sent.
 */
public interface IInputNewPhonePresenter extends ILoginBasePresenter {

    default void submitNewPhone() {
        validateAndSubmitPhone();
    }

    default void validateAndSubmitPhone() {
    }

    default void updateView() {
    }
}

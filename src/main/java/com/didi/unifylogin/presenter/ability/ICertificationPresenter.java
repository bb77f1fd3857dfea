package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Real-name check page: the login flow signs in with it, the forget-password flow verifies it.
 */
public interface ICertificationPresenter extends ILoginBasePresenter {

    default void signInByCode() {
        submitCertification();
    }

    default void submitCertification() {
    }
}

package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ILoginPasswordPresenter extends ILoginBasePresenter {

    void loginByPassword(String password);

    void switchLoginMode();

    void onResumeCaptcha();

    void onForgetPassword();
}

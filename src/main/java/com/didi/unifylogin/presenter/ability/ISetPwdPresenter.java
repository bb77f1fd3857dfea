package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;

public interface ISetPwdPresenter extends ILoginBaseFillerPresenter {

    void setPassword(String pwd);
}

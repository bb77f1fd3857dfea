package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;

public interface IInputInfoPresenter extends ILoginBaseFillerPresenter {

    void submitInfo();
}

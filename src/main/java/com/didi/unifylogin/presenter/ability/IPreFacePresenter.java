package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IPreFacePresenter extends ILoginBasePresenter {

    void startFaceVerification();

    void onFaceLoginAction(int type);
}

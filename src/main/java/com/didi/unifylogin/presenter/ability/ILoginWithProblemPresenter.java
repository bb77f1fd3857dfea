package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ILoginWithProblemPresenter extends ILoginBasePresenter {

    void goToIdentityPhone();

    void openProblemPage();

    void goToRetrieveNoLongerUsed();
}

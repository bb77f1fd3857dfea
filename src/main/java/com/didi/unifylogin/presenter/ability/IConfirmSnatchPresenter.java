package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IConfirmSnatchPresenter extends ILoginBasePresenter {

    void handleSnatch(boolean identityBack, boolean confirm);
}

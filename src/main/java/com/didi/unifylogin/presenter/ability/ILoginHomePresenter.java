package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

import java.util.List;

/**
 * A sign-in home page: its main button, third-party entries and the "problems" link.
 */
public interface ILoginHomePresenter extends ILoginBasePresenter {

    List<AbsThirdPartyLoginBase> getThirdPartyLoginList();

    void onConfirmClick();

    void onLoginProblem();

    default void onProblemsClick() {
        onLoginProblem();
    }
}

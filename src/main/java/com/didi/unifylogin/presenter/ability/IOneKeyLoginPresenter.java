package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;

import java.util.List;

public interface IOneKeyLoginPresenter extends ILoginHomePresenter {

    void onLoginClicked();

    void goToInputPhone();

    List<AbsThirdPartyLoginBase> getThirdPartyLogins();

    @Override
    default void onConfirmClick() {
        onLoginClicked();
    }

    @Override
    default List<AbsThirdPartyLoginBase> getThirdPartyLoginList() {
        return getThirdPartyLogins();
    }
}

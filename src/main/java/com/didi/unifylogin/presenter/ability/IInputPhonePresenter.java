package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;

import java.util.List;

public interface IInputPhonePresenter extends ILoginHomePresenter {

    void onNextClicked();

    void routeByLoginType(int loginType);

    void goToRetrievePassword();

    List<AbsThirdPartyLoginBase> getThirdPartyLogins();

    @Override
    default void onConfirmClick() {
        onNextClicked();
    }

    @Override
    default List<AbsThirdPartyLoginBase> getThirdPartyLoginList() {
        return getThirdPartyLogins();
    }
}

package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;

import java.util.List;

public interface IThirdLoginPresenter extends ILoginHomePresenter {

    void onLoginClick();

    List<AbsThirdPartyLoginBase> getThirdLoginList();

    @Override
    default void onConfirmClick() {
        onLoginClick();
    }

    @Override
    default List<AbsThirdPartyLoginBase> getThirdPartyLoginList() {
        return getThirdLoginList();
    }
}

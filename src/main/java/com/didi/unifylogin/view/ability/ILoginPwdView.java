package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface ILoginPwdView extends ILoginBaseFragment {

    String getPhoneNumber();

    void setPassword(String password);

    void setSwitchText(String text);

    void startLoading();
}

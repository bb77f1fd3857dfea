package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IConfirmPhoneView extends ILoginBaseFragment {

    String getPhone();

    void showPhoneError(String error);
}

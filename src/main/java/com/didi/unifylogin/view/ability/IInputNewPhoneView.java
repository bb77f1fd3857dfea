package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IInputNewPhoneView extends ILoginBaseFragment {

    String getPhone();

    void showTitle(String title);

    void showHint(String hint);
}

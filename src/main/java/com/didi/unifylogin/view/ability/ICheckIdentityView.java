package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface ICheckIdentityView extends ILoginBaseFragment {

    String getUserId();

    String getUserName();
}

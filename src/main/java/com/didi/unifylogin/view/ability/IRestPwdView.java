package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IRestPwdView extends ILoginBaseFragment {

    String getNewPassword();

    String getOldPassword();

    default String getConfirmPassword() {
        return getNewPassword();
    }

    default void showPasswordError(String error) {
        showError(error);
    }
}

package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;

public interface IInputInfoView extends ILoginBaseFillerFragment {

    String getEmail();

    String getFirstName();

    String getLastName();

    String getPromoCode();

    void showPromo(String promoConfig);
}

package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface ILoginHomeView extends ILoginBaseFragment {

    boolean isLawChecked();

    void showLawTipShake();

    default void showLawTip() {
        showLawTipShake();
    }
}

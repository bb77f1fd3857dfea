package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;

/**
 * Page before a real-name check: the sign-in flow opens the check and asks the result; the
 * set-phone flow opens it and then sets the new phone.
 */
public interface IPreCertificationPresenter extends ILoginBaseFillerPresenter {

    PromptPageData getPromptPageData();

    default void openCertification2() {
        openCertification3();
    }

    default void openCertification3() {
    }

    default void checkIdentityStatus() {
        submitSetCell();
    }

    default void submitSetCell() {
    }

    default void onCertificationClosed() {
    }

    @Override
    default void fillerNext() {
        goToNextState();
    }
}

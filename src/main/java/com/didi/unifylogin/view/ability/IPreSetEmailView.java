package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IPreSetEmailView extends ILoginBaseFragment {

    void showErrorView();

    void showEmailInfo(int status, long time);

    void showActivatedDialog();

    default void onGetEmailInfoFailed() {
        showErrorView();
    }

    default void updateEmailInfo(int status, long time) {
        showEmailInfo(status, time);
    }

    default void onSendEmailSuccess() {
        showActivatedDialog();
    }
}

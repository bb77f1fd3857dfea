package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;

public interface IPreFaceView extends ILoginBaseFragment {

    /**
     * Leaves face sign-in for password sign-in.
     */
    default void switchOtherLogin() {
        getMessenger().setScene(LoginScene.SCENE_PWD_LOGIN);
        getBaseActivity().transform(getCurrentState(), LoginState.STATE_PASSWORD);
    }
}

package com.didi.unifylogin.entrance;

import android.app.Activity;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

/**
 * Account cancellation: what will be removed, confirmation, the code sent to the phone; a
 * cancelled account is signed out here.
 */
public class CancelAccountActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CANCEL;
    }

    @Override
    public LoginScene getLoginScene() {
        return LoginScene.SCENE_UNDEFINED;
    }

    @Override
    public void onCancel() {
        LoginLog.log(tag + " onCancel");
    }

    @Override
    public void onFlowFinish(int result, FragmentMessenger messenger) {
        LoginLog.log(tag + " onFlowFinish result: " + result);
        if (result == Activity.RESULT_OK) {
            LoginStore.getInstance().clearLoginInfo();
            for (LoginListeners.LoginOutListener listener : ListenerManager.getLoginOutListeners()) {
                listener.onSuccess();
            }
        }
        setResult(result);
        finish();
    }
}

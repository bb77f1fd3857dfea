package com.didi.unifylogin.entrance;

import android.app.Activity;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

/**
 * The sign-in flow: phone number first, then the way the server names for that account; a
 * successful flow tells the login listeners.
 */
public class OneLoginActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getLoginState() {
        // the carrier's one-key page first when the carrier named this SIM's number
        return OneKeyLoginHelper.getPhoneModel() != null ? LoginState.STATE_ONE_KEY : LoginState.STATE_INPUT_PHONE;
    }

    @Override
    public LoginScene getLoginScene() {
        return LoginScene.SCENE_LOGIN;
    }

    @Override
    public void onCancel() {
        LoginLog.log(tag + " onCancel");
        for (LoginListeners.LoginListener listener : ListenerManager.getLoginListeners()) {
            listener.onCancel();
        }
    }

    @Override
    public void onFlowFinish(int result, FragmentMessenger messenger) {
        LoginLog.log(tag + " onFlowFinish result: " + result);
        if (result == Activity.RESULT_OK && LoginStore.getInstance().isLogin()) {
            String token = LoginStore.getInstance().getToken();
            for (LoginListeners.TokenListener listener : ListenerManager.getTokenListeners()) {
                listener.onSucc(token);
            }
            for (LoginListeners.LoginListener listener : ListenerManager.getLoginListeners()) {
                listener.onSuccess(this, token);
            }
        } else {
            onCancel();
        }
        setResult(result);
        finish();
    }
}

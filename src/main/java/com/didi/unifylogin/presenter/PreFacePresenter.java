/*
 * Backs the screen shown before a face login. It starts face verification by handing off to a new
 * VerfyFacePresenter built on the same view and context, and it routes the user's choice of
 * another login method.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IPreFacePresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IPreFaceView;

public class PreFacePresenter extends LoginBasePresenter<IPreFaceView> implements IPreFacePresenter {

    public PreFacePresenter(@NonNull IPreFaceView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void startFaceVerification() {
        new VerfyFacePresenter(fragment, context).signInByFace();
    }

    @Override
    public void onFaceLoginAction(int type) {
        // Type 1 switches to code login and returns early, so the click event at the end is sent
        // only for other types. Type 2 also asks the view to show the other login options.
        if (type == 1) {
            setScene(LoginScene.SCENE_CODE_LOGIN);
            switchToState(LoginState.STATE_CODE);
            return;
        }else if (type == 2) {
            fragment.switchOtherLogin();
        }
        new LoginOmegaUtil("pub_face_login_guide_ck").send();
    }
}

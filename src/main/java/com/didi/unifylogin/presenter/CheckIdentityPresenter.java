package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ICheckIdentityPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.ICheckIdentityView;

/**
 * Checks the name and ID number the user gave against the account's phone; a match lets the
 * user sign in with a code.
 */
public class CheckIdentityPresenter extends LoginBasePresenter<ICheckIdentityView> implements ICheckIdentityPresenter {

    public CheckIdentityPresenter(@NonNull ICheckIdentityView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void checkIdentity() {
        fragment.showLoading(null);
        messenger.setName(fragment.getUserName()).setIdNumber(fragment.getUserId());
        ForgetPasswordParam param = new ForgetPasswordParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setName(fragment.getUserName())
                .setIdNumber(fragment.getUserId());
        LoginModel.getNet(context).checkIdentity(param, new LoginServiceCallback<BaseLoginSuccessResponse>(fragment) {
            @Override
            public boolean handleResponse(BaseLoginSuccessResponse response) {
                if (response.errno != 0) {
                    return false;
                }
                setScene(LoginScene.SCENE_CODE_LOGIN);
                switchToState(LoginState.STATE_CODE);
                return true;
            }
        });
    }
}

/*
 * Submits a code for face-based login and completes login when the server accepts it. submitCode
 * copies the view's cell into messenger, then builds a SignInByFaceParam from messenger's session
 * id, cell, code type and code. It attaches the optional branding resource ids and sends the
 * request through LoginModel.signInByFace.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.google.gson.JsonArray;

public class LoginFaceCodePresenter extends BaseCodePresenter {

    public LoginFaceCodePresenter(@NonNull IVerifyCodeView fragment, @NonNull Context context) {
        super(fragment, context);
    }


    @Override
    public void submitCode() {
        fragment.showLoading(null);
        messenger.setCell(fragment.getCell());
        // The session id and code are not set here, so they must already be in messenger from an
        // earlier step.
        SignInByFaceParam param = new SignInByFaceParam(context, getSceneId()).setSessionId(messenger.getSessionId()).setCell(messenger.getCell()).setCodeType(messenger.getCodeType()).setCode(messenger.getCode());
        JsonArray array = new JsonArray();
        // Each branding id is added only when it is not -1, text resource before icon resource.
        if (LoginPreferredConfig.getPrimaryTextRes() != -1) {
            array.add(LoginPreferredConfig.getPrimaryTextRes());
        }
        if (LoginPreferredConfig.getPrimaryIconRes() != -1) {
            array.add(LoginPreferredConfig.getPrimaryIconRes());
        }
        param.setIconResIds(array);
        fragment.showLoading(null);
        LoginModel.getInstance(context).signInByFace(param, new LoginServiceCallback<SignInByFaceResponse>(fragment) {
            @Override
            public boolean handleResponse(SignInByFaceResponse response) {
                // Errno 0 stores the token before onLoginSuccess. Any other code marks the code
                // input as wrong and returns false, so only success returns true.
                switch (response.errno) {
                    case 0:
                        LoginStore.getInstance().setToken(response.getToken());
                        LoginFaceCodePresenter.this.onLoginSuccess(response);
                        break;
                    default:
                        LoginFaceCodePresenter.this.fragment.showCodeInputError();
                        return false;
                }
                return true;
            }
        });
    }

}

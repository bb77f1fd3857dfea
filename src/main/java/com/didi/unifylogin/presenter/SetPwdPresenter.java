/*
 * Presenter for the set-password screen. setPassword builds a SetPasswordParam with the login
 * token from LoginStore and the messenger's country, and encrypts the password unless the app is
 * in debug mode. It then sends one setPassword request. In the LoginServiceCallback, errno 0
 * closes the page with result -1, and any other errno is returned as unhandled.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.presenter.ability.ISetPwdPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.ISetPwdView;

/**
 * 设置密码
 *
 */

public class SetPwdPresenter extends LoginBaseFillerPresenter<ISetPwdView> implements ISetPwdPresenter {


    public SetPwdPresenter(@NonNull ISetPwdView view, @NonNull Context context) {
        super(view, context);
    }

    /**
     * 设置密码
     */
    @Override
    public void setPassword(String pwd) {
        // The token is read from the LoginStore singleton when this call runs, so the request
        // carries whatever token is stored at that moment.
        SetPasswordParam param = new SetPasswordParam(context, getSceneId()).setToken(LoginStore.getInstance().getToken()).setCountryId(obtainMessenger().getCountryId());

        // Outside debug mode the password is RSA-encrypted and flagged with encrypt type 1. In
        // debug mode it is sent as entered.
        if (!LoginPreferredConfig.isDebugMode()) {
            // Encrypt type 1 tells the server the password field holds RSA ciphertext rather than
            // the entered text.
            param.setPassword(RsaEncryptUtil.encrypt(context, pwd)).setEncryptType(1);
        } else {
            param.setPassword(pwd);
        }

        LoginModel.getNet(context).setPassword(param, new LoginServiceCallback<BaseResponse>(fragment) {
            @Override
            public boolean handleResponse(BaseResponse res) {
                if (res.errno == 0) {
                    SetPwdPresenter.this.fragment.finishWithResult(-1);
                    return true;
                }
                // Returning false hands any non-zero errno back to LoginServiceCallback.
                return false;
            }
        });
    }
}

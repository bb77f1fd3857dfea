/*
 * Signs in by code using the email typed on this screen plus the phone, code and code type already
 * held in the messenger. Input is rejected before any request unless it is non-empty and contains
 * '@'. Preferred login types from config go with the request, and a zero errno stores the returned
 * ticket before completing login through onLoginSuccess.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyEmailPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyEmailView;
import com.google.gson.JsonArray;

/**
 * verifyEmail View Presenter
 */
public class LoginVerifyEmailPresenter extends LoginBasePresenter<IVerifyEmailView> implements IVerifyEmailPresenter {
    public LoginVerifyEmailPresenter(@NonNull IVerifyEmailView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void submitEmailCode() {
        // Only a minimal check: "a@" passes, "abc" fails with the enter-a-valid-email message.
        if (TextUtil.isEmpty(fragment.getEmail()) || !fragment.getEmail().contains("@")) {
            fragment.showError(context.getString(R.string.login_unify_input_right_email));
        } else {
            fragment.showLoading(null);

            //保存输入email
            messenger.setEmail(fragment.getEmail());

            // The email is read back from the messenger after being saved, so the request and
            // later steps use the same value.
            SignInByCodeParam param = new SignInByCodeParam(context, getSceneId())
                    .setCell(messenger.getCell())
                    .setCode(messenger.getCode())
                    .setCodeType(messenger.getCodeType())
                    .setEmail(messenger.getEmail());

            //可选登录方式
            JsonArray jsonArray = new JsonArray();
            // A configured value of -1 is left out, so the array holds zero, one or two types,
            // with the first before the second.
            if (LoginPreferredConfig.getFirstLoginType() != -1) {
                jsonArray.add(LoginPreferredConfig.getFirstLoginType());
            }
            if (LoginPreferredConfig.getSecondLoginType() != -1) {
                jsonArray.add(LoginPreferredConfig.getSecondLoginType());
            }
            param.setLoginTypes(jsonArray);

            LoginModel.getNet(context).signInByCode(param, new LoginServiceCallback<SignInByCodeResponse>(fragment, true) {
                @Override
                public boolean handleResponse(SignInByCodeResponse response) {
                    // A non-zero errno hides loading and returns false, reporting the reply as not
                    // handled.
                    if (response.errno != 0) {
                        fragment.hideLoading();
                        return false;
                    }

                    // The ticket is stored before onLoginSuccess so anything in the success path
                    // reading LoginStore sees it.
                    LoginStore.getInstance().setTicket(response.getTicket());
                    LoginVerifyEmailPresenter.this.onLoginSuccess(response);
                    return true;
                }
            });
        }
    }
}

/*
 * Sends the new password at the end of password recovery. setPassword gathers what earlier steps
 * stored in the messenger (cell, country, code, email, ID number and names) plus the stored token.
 * It adds the password, either RSA-encrypted with password type 1 or as plain text, depending on
 * LoginPreferredConfig. It then attaches the configured verify types and calls forgetPassword.
 * Errno 0 saves the returned user info and completes login through onLoginSuccess; any other errno
 * reports a failure event unless in silent mode, hides loading and returns false.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.presenter.ability.ISetPwdPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.ISetPwdView;
import com.google.gson.JsonArray;

public class ForgetSetPwdPresenter extends LoginBaseFillerPresenter<ISetPwdView>
        implements ISetPwdPresenter {

    public ForgetSetPwdPresenter(@NonNull ISetPwdView view,
                                 @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void setPassword(String pwd) {
        // Every value here except the token comes from the messenger, filled by the earlier
        // recovery steps; this method takes only the password as new input.
        ForgetPasswordParam param =
                new ForgetPasswordParam(context, getSceneId())
                    .setCell(messenger.getCell())
                    .setCountryId(messenger.getCountryId())
                    .setCode(messenger.getCode())
                    .setEmail(messenger.getEmail())
                    .setIdNumber(messenger.getIdNumber())
                    .setName(messenger.getName())
                    .setLastName(messenger.getLastName())
                    .setToken(LoginStore.getInstance().getToken());

        // When encryption is on, password type 1 is set alongside the RSA output; the plain branch
        // leaves the type unset.
        if (LoginPreferredConfig.isEncryptPassword()) {
            param.setPasswordType(1)
                    .setPassword(RsaEncryptUtil.encrypt(context, pwd));
        } else {
            param.setPassword(pwd);
        }

        // -1 means the verify type is not configured
        JsonArray verificationArr = new JsonArray();
        // Only configured types are added, so the array may be empty or hold one or two entries.
        if (LoginPreferredConfig.getPrimaryVerifyType() != -1) {
            verificationArr.add(LoginPreferredConfig.getPrimaryVerifyType());
        }
        if (LoginPreferredConfig.getSecondaryVerifyType() != -1) {
            verificationArr.add(LoginPreferredConfig.getSecondaryVerifyType());
        }
        param.setVerifyTypes(verificationArr);

        // This callback is built with a second argument of false, unlike the other forgetPassword
        // calls here, which use the one-argument form.
        LoginModel.getNet(context).forgetPassword(param, new LoginServiceCallback<BaseLoginSuccessResponse>(view, false) {
            @Override
            public boolean handleResponse(BaseLoginSuccessResponse loginResp) {
                switch (loginResp.errno) {
                    case 0:
                        // User info is saved before onLoginSuccess, so it is already in LoginStore
                        // when login completes.
                        LoginStore.getInstance().saveUserInfo(loginResp.getUserInfo());

                        onLoginSuccess(loginResp);
                        return true;
                    default:
                        // The failure report is skipped in silent mode; loading is hidden in both
                        // cases and the response is returned as unhandled.
                        if (!OneLoginFacade.getInstance().isSilent()) {
                            new LoginOmegaUtil("tone_p_x_login_fail_sw").add("errno", loginResp.errno).report();
                        }
                        view.hideLoading();
                        break;
                }
                return false;
            }
        });
    }
}

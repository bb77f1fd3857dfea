/*
 * Submits the identity details entered during password recovery. It copies the name, last name and
 * ID number from the view into the messenger, then builds a ForgetPasswordParam from the
 * messenger's cell, country, code and those details. It attaches the configured verify types and
 * calls forgetPassword. Errno 41004 moves the flow to the set-password state, and 41010 shows the
 * server's error; each also reports an Omega event. Any other errno is returned as unhandled.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ICertificationPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.ICertificationView;
import com.google.gson.JsonArray;

/**
 * 身份验证Presenter
 */
public class ForgetCertificationPresenter extends LoginBasePresenter<ICertificationView>
        implements ICertificationPresenter {

    public ForgetCertificationPresenter(@NonNull ICertificationView view,
                                        @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void submitCertification() {
        view.showLoadingText(null);
        // The details are kept in the messenger as well as sent, and ForgetSetPwdPresenter reads
        // these same messenger fields (name, last name, ID number) when it builds its request.
        messenger.setName(view.getName())
                .setLastName(view.getLastName())
                .setIdNumber(view.getIdNumber());

        ForgetPasswordParam param = new ForgetPasswordParam(context, getSceneId())
            .setCell(messenger.getCell())
            .setCountryId(messenger.getCountryId())
            .setCode(messenger.getCode())
            .setName(messenger.getName())
            .setLastName(messenger.getLastName())
            .setIdNumber(messenger.getIdNumber());

        // -1 means the verify type is not configured
        JsonArray verificationArr = new JsonArray();
        // Only configured types are added, so the array holds zero, one or two entries; for
        // example, primary 3 and secondary -1 gives [3].
        if (LoginPreferredConfig.getPrimaryVerifyType() != -1) {
            verificationArr.add(LoginPreferredConfig.getPrimaryVerifyType());
        }
        if (LoginPreferredConfig.getSecondaryVerifyType() != -1) {
            verificationArr.add(LoginPreferredConfig.getSecondaryVerifyType());
        }
        param.setVerifyTypes(verificationArr);

        LoginModel.getNet(context).forgetPassword(param, new LoginServiceCallback<BaseLoginSuccessResponse>(view) {
            @Override
            public boolean handleResponse(BaseLoginSuccessResponse response) {
                // Returning true marks the response as handled here; every errno other than 41004
                // or 41010 falls through to return false.
                switch (response.errno) {
                    case 41004:
                        switchToState(LoginState.STATE_SET_PWD);
                        new LoginOmegaUtil("tone_p_x_idcheck_success_sw").report();
                        return true;
                    case 41010:
                        // Uses the generic network-error string when the server sends no error
                        // text.
                        view.showError(!TextUtils.isEmpty(response.error) ? response.error :
                                context.getResources().getString(R.string.login_unify_net_error));

                        new LoginOmegaUtil("tone_p_x_idcheck_fail_sw").report();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}

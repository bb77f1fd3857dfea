/*
 * Handles the email-verification step of password recovery. submitEmail rejects input that is
 * empty or has no '@'. Otherwise it stores the email in the messenger and sends it with the cell,
 * country and code in a forgetPassword request with the configured verify types. Errno 41004 moves
 * to the set-password state; any other response is returned as unhandled.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyEmailPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyEmailView;
import com.google.gson.JsonArray;

public class ForgetVerifyEmailPresenter extends LoginBasePresenter<IVerifyEmailView>
        implements IVerifyEmailPresenter {


    public ForgetVerifyEmailPresenter(@NonNull IVerifyEmailView view,
                                      @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void submitEmail() {

        // The check only requires a non-empty value containing '@': "a@" passes, while "abc" is
        // rejected with an inline error before any request or loading state.
        if (TextUtil.isEmpty(view.getEmail()) || !view.getEmail().contains("@")) {
            view.showError(context.getString(R.string.login_unify_input_right_email));
            return;
        }

        view.showLoadingText(null);
        // Stored in the messenger, which ForgetSetPwdPresenter reads through getEmail() when it
        // sends the new password.
        messenger.setEmail(view.getEmail());

        ForgetPasswordParam param = new ForgetPasswordParam(context, getSceneId())
                    .setCell(messenger.getCell())
                    .setCountryId(messenger.getCountryId())
                    .setCode(messenger.getCode())
                    .setEmail(messenger.getEmail());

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

        LoginModel.getNet(context).forgetPassword(param, new LoginServiceCallback<BaseLoginSuccessResponse>(view) {
            @Override
            public boolean handleResponse(BaseLoginSuccessResponse responese) {
                if (responese.errno == 41004) {
                    switchToState(LoginState.STATE_SET_PWD);
                    return true;
                }
                return false;
            }
        });

    }
}

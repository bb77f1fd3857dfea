/*
 * Submits the verification code together with the name, email and ID number entered on a
 * certification screen, and turns the server's reply into a login or an on-screen error.
 * signInByCode copies the view's fields into the shared messenger and builds a SignInByCodeParam
 * from messenger. It attaches optional branding resource ids and sends the request through
 * LoginModel. The callback stores the token and completes login on errno 0, shows an error on
 * errno 41010, and hides loading and returns false for any other code.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ICertificationPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.ICertificationView;
import com.google.gson.JsonArray;

public class LoginCertificationPresenter extends LoginBasePresenter<ICertificationView> implements ICertificationPresenter {

    public LoginCertificationPresenter(@NonNull ICertificationView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void signInByCode() {
        fragment.showLoading(null);
        // The view's fields go into messenger first because the request below reads every value,
        // these three included, back from messenger. Cell, code, code type and last name are not
        // set here, so they must already be in messenger.
        LoginCertificationPresenter.this.messenger.setName(fragment.getName()).setEmail(fragment.getEmail()).setIdNum(fragment.getIdNum());

        SignInByCodeParam param = new SignInByCodeParam(LoginCertificationPresenter.this.context, getSceneId())
                .setCell(LoginCertificationPresenter.this.messenger.getCell())
                .setCode(LoginCertificationPresenter.this.messenger.getCode())
                .setCodeType(LoginCertificationPresenter.this.messenger.getCodeType())
                .setName(LoginCertificationPresenter.this.messenger.getName())
                .setLastName(LoginCertificationPresenter.this.messenger.getLastName())
                .setIdNum(LoginCertificationPresenter.this.messenger.getIdNum());
        // Holds at most two ids, text resource first. With text res 7 and icon res -1 the array is
        // [7], and with both at -1 it is sent empty.
        JsonArray array = new JsonArray();
        if (LoginPreferredConfig.getPrimaryTextRes() != -1) {
            array.add(LoginPreferredConfig.getPrimaryTextRes());
        }
        if (LoginPreferredConfig.getPrimaryIconRes() != -1) {
            array.add(LoginPreferredConfig.getPrimaryIconRes());
        }
        param.setIconResIds(array);
        LoginModel.getInstance(LoginCertificationPresenter.this.context).signInByCode(param, new LoginServiceCallback<SignInByCodeResponse>(fragment,false) {
            @Override
            public boolean handleResponse(SignInByCodeResponse signInByCodeResponse) {
                switch (signInByCodeResponse.errno) {
                    case 0:
                        // The token is stored in LoginStore before onLoginSuccess runs, and the
                        // success event is logged only after that call returns.
                        LoginStore.getInstance().setToken(signInByCodeResponse.getToken());
                        LoginCertificationPresenter.this.onLoginSuccess(signInByCodeResponse);
                        new LoginOmegaUtil("tone_p_x_idcheck_success_sw").send();
                        break;
                    case 41010:
                        LoginCertificationPresenter.this.fragment.hideLoading();
                        // Falls back to the generic network-error string when the server sends an
                        // empty message, then logs the failed check.
                        LoginCertificationPresenter.this.fragment.showError(TextUtils.isEmpty(signInByCodeResponse.error) ?
                                LoginCertificationPresenter.this.context.getResources().getString(R.string.login_unify_net_error) : signInByCodeResponse.error);
                        new LoginOmegaUtil("tone_p_x_idcheck_fail_sw").send();
                        break;
                    // Other codes only hide loading and return false. The two handled paths return
                    // true.
                    default:
                        LoginCertificationPresenter.this.fragment.hideLoading();
                        return false;
                }
                return true;
            }
        });
    }
}

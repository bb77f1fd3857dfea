/*
 * Sends a new password for the phone held in the shared messenger, authorised by the ticket in
 * LoginStore, and advances the filler flow on success. Outside debug mode the password is
 * RSA-encrypted and marked with encrypt type 1; in debug mode it is sent as typed. A null reply, a
 * network failure or a non-zero errno hides loading and shows the server text or the generic
 * network message.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.presenter.ability.ISetPwdPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.ISetPwdView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * 设置密码 View Presenter
 */
public class LoginSetPwdPresenter extends LoginBaseFillerPresenter<ISetPwdView> implements ISetPwdPresenter {

    public LoginSetPwdPresenter(@NonNull ISetPwdView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void setPassword(String pwd) {
        SetPasswordParam param = new SetPasswordParam(context, getSceneId())
                .setTicket(LoginStore.getInstance().getTicket())
                .setCell(messenger.getCell());

        if (!LoginPreferredConfig.isDebugMode()) {
            // Encrypt type 1 is set only together with the encrypted value; the debug branch sends
            // the raw text without it.
            param.setPassword(RsaEncryptUtil.encrypt(context, pwd)).setEncryptType(1);
        } else {
            param.setPassword(pwd);
        }

        //统一登录：请求setPwd
        LoginModel.getNet(context).setPassword(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response == null) {
                    fragment.hideLoading();
                    fragment.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }

                // On success loading is not hidden here before fillerNext moves on.
                if (response.errno == 0) {
                    fillerNext();
                } else {
                    fragment.hideLoading();
                    fragment.showError(TextUtils.isEmpty(response.error) ? context.getResources().getString(R.string.login_unify_net_error) : response.error);
                    // The failure event is sent only while the user is not logged in, and it
                    // carries the errno.
                    if (!OneLoginFacade.getFunction().isLoggedIn()) {
                        new LoginOmegaUtil("tone_p_x_login_fail_sw").add("errno", response.errno).send();
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                fragment.hideLoading();
                fragment.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }
}

/*
 * Sends a password reset request built from the messenger's scene number and cell and the
 * LoginStore ticket, plus the new and confirm passwords from the view. The callback is a plain
 * RpcService.Callback rather than LoginServiceCallback. This class therefore hides loading itself
 * and maps every outcome to the view.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IResetPasswordPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.IRestPwdView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class ResetPwdPresenter extends LoginBasePresenter<IRestPwdView>
        implements IResetPasswordPresenter {

    public ResetPwdPresenter(@NonNull IRestPwdView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void resetPassword() {
        fragment.showLoading(null);

        ResetPasswordParam param = new ResetPasswordParam(context, messenger.getScene().getSceneNum())
                .setCell(messenger.getCell())
                .setTicket(LoginStore.getInstance().getTicket());
        // Outside debug mode both passwords are RSA-encrypted and encryptFlag is set to 1. In
        // debug mode they are sent as typed, and no flag is set.
        if (!LoginPreferredConfig.isDebugMode()) {
            param.setNewPassword(RsaEncryptUtil.encrypt(context, fragment.getNewPassword()))
                    .setConfirmPassword(RsaEncryptUtil.encrypt(context, fragment.getConfirmPassword()))
                    .setEncryptFlag(1);
        } else {
            param.setNewPassword(fragment.getNewPassword()).setConfirmPassword(fragment.getConfirmPassword());
        }

        LoginModel.getNet(context).resetPassword(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Loading is hidden first on every success path, including a null response, which
                // is shown as a network error.
                fragment.hideLoading();
                if (response == null) {
                    fragment.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                // Errno 0 finishes with RESULT_OK and logs success. Errnos 40005 and 40006 show
                // the server's message as a password error. Any other value shows the server
                // message, or the network error text when it is empty, and sends an event carrying
                // the errno.
                switch (response.errno) {
                    case 0:
                        fragment.finishWithResult(Activity.RESULT_OK);
                        new LoginOmegaUtil("tone_p_x_pswdchge_success_sw").send();
                        break;
                    case 40005:
                    case 40006:
                        fragment.showPasswordError(response.error);
                        break;
                    default:
                        fragment.showError(TextUtils.isEmpty(response.error) ? context
                                .getResources().getString(R.string.login_unify_net_error)
                                : response.error);
                        new LoginOmegaUtil("tone_p_x_pswdchge_old_error_sw").add("errno", response.errno).send();
                        break;
                }
            }

            @Override
            public void onFailure(IOException oException) {
                // A transport failure shows the same network error text as a null response.
                fragment.hideLoading();
                fragment.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }
}

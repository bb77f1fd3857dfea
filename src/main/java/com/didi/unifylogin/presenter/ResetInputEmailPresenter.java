/*
 * Submits the new email address the user typed as the first step of changing the account email.
 * The address is saved in the shared messenger before the request, and the request also carries
 * the messenger's cell and the LoginStore ticket. The expected server answer moves the flow to the
 * code-entry state.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IInputEmailPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IInputEmailView;

public class ResetInputEmailPresenter extends LoginBasePresenter<IInputEmailView> implements
        IInputEmailPresenter {

    public ResetInputEmailPresenter(@NonNull IInputEmailView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void submitResetEmail() {
        fragment.showLoading(null);

        // The email must be in the messenger before the param is built, because the param reads it
        // back from there. SetEmailCodePresenter also sends the messenger's new email together
        // with the code.
        messenger.setNewEmail(fragment.getEmail());  // WARNNING: 保存邮箱地址
        ResetEmailParam param = new ResetEmailParam(context, getSceneId())
                .setNewEmail(messenger.getNewEmail())
                .setCell(messenger.getCell())
                .setTicket(LoginStore.getInstance().getTicket());
        LoginModel.getNet(context).setEmail(param, new LoginServiceCallback<SetEmailResponse>(fragment) {
            @Override
            public boolean handleResponse(SetEmailResponse response) {
                // Errno 51002 only sends a tracking event. Success here is errno 41000, not 0, and
                // it switches to code entry. Every other value, 0 included, returns false.
                if (response.errno == 51002) {
                    new LoginOmegaUtil("tone_p_x_email_reg").send();
                }
                if (response.errno != 41000) {
                    return false;
                }

                switchToState(LoginState.STATE_CODE);
                return true;
            }
        });
    }
}

/*
 * Last step of setting a new email. It sends the code the user typed together with the cell and
 * new email held in the shared messenger, the LoginStore ticket and the code type from
 * BaseCodePresenter. On success the returned email is saved to LoginStore and a dialog appears.
 * The screen finishes with RESULT_OK only when the user taps the dialog's button.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

public class SetEmailCodePresenter extends BaseCodePresenter {

    public SetEmailCodePresenter(@NonNull IVerifyCodeView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void submitEmailCode() {
        fragment.showLoading(null);
        // The code is stored in the messenger first, and the param then reads it back from there.
        messenger.setCode(fragment.getCode());
        ResetEmailParam param = new ResetEmailParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setNewEmail(messenger.getNewEmail())
                .setTicket(LoginStore.getInstance().getTicket())
                .setCodeType(getCodeType());
        LoginModel.getNet(context).setEmail(param, new LoginServiceCallback<SetEmailResponse>(fragment) {
            @Override
            public boolean handleResponse(SetEmailResponse response) {
                // A nonzero errno clears the typed code so the user can enter it again, then
                // returns false.
                if (response.errno != 0) {
                    fragment.clearCode();
                    return false;
                }

                // The email is saved before the dialog opens, so LoginStore holds the new address
                // even if the dialog's button is never tapped.
                LoginStore.getInstance().setEmail(response.email);
                fragment.showInfoDialog(context.getString(R.string.login_unify_activated_dialog_title),
                        context.getString(R.string.login_unify_activated_dialog_msg),
                        context.getString(R.string.login_unify_str_know_btn), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragment.finishWithResult(Activity.RESULT_OK);
                            }
                        });

                return true;
            }
        });
    }
}

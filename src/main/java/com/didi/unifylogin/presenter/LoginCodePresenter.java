/*
 * Handles the code-entry step of code login. submitCode sends the cell, code type and entered code
 * to the server and routes the reply, and buildChoiceItems lists other channels for receiving a
 * code. The cell is copied from the view into messenger before the request. Errno 0 stores the
 * token and completes login, 41015 opens a limit dialog, 41012 saves email texts and moves to the
 * email-verification state, and any other code shows an error on the input. Every non-null reply
 * is also logged with its errno.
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
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoginCodePresenter extends BaseCodePresenter {

    public LoginCodePresenter(@NonNull IVerifyCodeView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void submitCode() {
        fragment.showLoading(context.getString(R.string.login_unify_code_verifying));

        messenger.setCell(fragment.getCell());

        // Only cell, code type and code are sent, unlike the certification request, which also
        // carries name, last name, email and ID number. The code itself must already be in
        // messenger.
        SignInByCodeParam param = new SignInByCodeParam(context, getSceneId()).setCell(messenger.getCell()).setCodeType(messenger.getCodeType()).setCode(messenger.getCode());
        // Same optional branding ids as the other sign-in requests. A resource is added only when
        // it is not -1, text before icon.
        JsonArray array = new JsonArray();
        if (LoginPreferredConfig.getPrimaryTextRes() != -1) {
            array.add(LoginPreferredConfig.getPrimaryTextRes());
        }
        if (LoginPreferredConfig.getPrimaryIconRes() != -1) {
            array.add(LoginPreferredConfig.getPrimaryIconRes());
        }
        param.setIconResIds(array);
        LoginModel.getInstance(context).signInByCode(param, new RpcService.Callback<SignInByCodeResponse>() {

            @Override
            public void onSuccess(SignInByCodeResponse response) {
                // A null reply is shown as a network error and returns before the result logging
                // below.
                if (response == null){
                    fragment.hideLoading();
                    fragment.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                switch (response.errno) {
                    case 0:
                        LoginStore.getInstance().setToken(response.getToken());
                        LoginCodePresenter.this.onLoginSuccess(response);
                        break;
                    case 41015:
                        fragment.hideLoading();
                        fragment.showLimitDialog();
                        break;
                    case 41012:
                        fragment.hideLoading();
                        // verifyEmailTexts is kept as its string form, or null when absent, so the
                        // email-verification state can read it from messenger.
                        messenger.setEmailTexts(response.verifyEmailTexts == null ? null : response.verifyEmailTexts.toString());
                        LoginCodePresenter.this.switchToState(LoginState.STATE_VERIFY_EMAIL);
                        break;
                    default:
                        fragment.hideLoading();
                        fragment.showError(TextUtils.isEmpty(response.error) ?
                                context.getResources().getString(R.string.login_unify_net_error)
                                : response.error);
                        fragment.showCodeInputError();
                        new LoginOmegaUtil("tone_p_x_login_fail_sw").addParam("errno", response.errno).send();
                        break;
                }
                // Runs after the switch for every errno, success included. The uid is added only
                // when positive, so a uid of 0 or less is left out of the event.
                LoginOmegaUtil util = new LoginOmegaUtil("pub_sms_result_sw").addParam("errno", response.errno);
                if (response.uid > 0) {
                    util.addParam("uid", response.uid);
                }
                util.send();

            }

            // Transport failures show a toast instead of the inline error used for server-reported
            // errors.
            @Override
            public void onFailure(IOException e) {
                fragment.hideLoading();
                fragment.showToast(R.string.login_unify_net_error);
            }
        });

    }


    @Override
    public List<LoginChoicePopUtil.ChoiceItem> buildChoiceItems() {
        // The list is built once and cached in choiceItems. Later calls return the same list even
        // if voice availability or the email in messenger has changed since.
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
            // WhatsApp is inserted at index 0, but the list is empty at this point, so this equals
            // appending. The resulting order is WhatsApp (4), voice (1), email code (3), each
            // present only when its condition holds.
            if (ListenerManager.getWhatsAppListener() != null && ListenerManager.getWhatsAppListener().isEnabled() && ListenerManager.getWhatsAppListener().isAvailable()) {
                choiceItems.add(0, new LoginChoicePopUtil.ChoiceItem(4, context.getString(R.string.login_unify_choice_whatsapp)));
            }
            if (messenger.isVoiceAvailable()) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(1, context.getString(R.string.login_unify_choice_voice)));
            }
            if (!TextUtils.isEmpty(messenger.getEmail())) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(3, context.getString(R.string.login_unify_choice_email_code)));
            }
        }
        return choiceItems;
    }

    @Override
    public void onBack() {
        fragment.finish();
    }

}

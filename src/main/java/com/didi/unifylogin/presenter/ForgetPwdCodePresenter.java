/*
 * Drives the verification-code step of password recovery. requestVerifyCode stores the entered
 * code in the messenger and sends it with the cell and country as a forgetPassword request
 * carrying the configured verify types. The reply is routed by errno to the set-password state,
 * the verify-email state, a status-exception dialog, the retrieve-limit view, or a cleared code
 * with an error. getChoiceItems extends the base choice list with a retrieve entry, and back
 * finishes the page. It uses a plain RpcService.Callback, so it hides loading and handles null
 * responses and failures itself.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.util.List;

/**
 * 忘记密码验证码
 */
public class ForgetPwdCodePresenter extends BaseCodePresenter {


    public ForgetPwdCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void requestVerifyCode() {
        view.showLoadingText(null);
        // The code is kept in the messenger because the later set-password request sends
        // messenger.getCode() again.
        messenger.setCode(view.getCode());
        ForgetPasswordParam forgetPasswordParam = new ForgetPasswordParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setCountryId(messenger.getCountryId())
                .setCode(messenger.getCode());

        // -1 means the verify type is not configured
        JsonArray verificationArr = new JsonArray();
        // Only configured types are added, so the array may be empty or hold one or two entries.
        if (LoginPreferredConfig.getPrimaryVerifyType() != -1) {
            verificationArr.add(LoginPreferredConfig.getPrimaryVerifyType());
        }
        if (LoginPreferredConfig.getSecondaryVerifyType() != -1) {
            verificationArr.add(LoginPreferredConfig.getSecondaryVerifyType());
        }
        forgetPasswordParam.setVerifyTypes(verificationArr);

        LoginModel.getNet(context).forgetPassword(forgetPasswordParam, new RpcService.Callback<BaseLoginSuccessResponse>() {
            @Override
            public void onSuccess(BaseLoginSuccessResponse responese) {
                // Loading is hidden first, so every branch below, including the null case, leaves
                // the view usable.
                view.hideLoading();
                if (responese == null) {
                    view.showToast(R.string.login_unify_net_error);
                    return;
                }
                // Only the four listed errnos change the flow. Any other value clears the typed
                // code and shows the server's message, or the generic network error when that
                // message is empty.
                switch (responese.errno) {
                    case 41004:
                        switchToState(LoginState.STATE_SET_PWD);
                        break;

                    case 41006:
                        showStatusExceptionDialog();
                        break;

                    case 41012:
                        switchToState(LoginState.STATE_VERIFY_EMAIL);
                        break;

                    case 41015:
                        view.showRetrieveLimit();
                        break;

                    default:
                        view.clearCode();
                        view.showError(TextUtil.isEmpty(responese.error) ? context.getString(R.string.login_unify_net_error) : responese.error);
                        break;
                }
                // Runs after the switch, so the event fires with its errno for every non-null
                // response.
                new LoginOmegaUtil("tone_p_x_login_fail_sw").add("errno", responese.errno).report();
            }

            @Override
            public void onFailure(IOException e) {
                // A network failure shows a toast, while server-side errors in the default branch
                // use the inline error.
                view.hideLoading();
                view.showToast(R.string.login_unify_net_error);
            }
        });
    }

    /**
     * Built once and cached in choiceItems, so later changes to silent mode or the retrieve setting
     * do not show up. The retrieve item with id 2 is added only when not silent and retrieve is
     * enabled.
     */
    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoiceItems() {
        if (choiceItems == null) {
            choiceItems = super.getChoiceItems();
            if (!OneLoginFacade.getInstance().isSilent() && !LoginPreferredConfig.isRetrieveDisabled()) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(2, context.getString(R.string.login_unify_choice_retrieve)));
            }
        }
        return choiceItems;
    }

    @Override
    public void onBackPressed() {
        // Back finishes the page directly rather than stepping to another state.
        view.finishPage();
    }

    /**
     * Shown for errno 41006; its only button finishes the flow with result code 0.
     */
    private void showStatusExceptionDialog() {
        view.showDialog(context.getString(R.string.login_unify_verify_dialog_status_exception_title),
                context.getString(R.string.login_unify_verify_dialog_status_exception_message),
                context.getString(R.string.login_unify_verify_dialog_know_button),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.finishWithCode(0);
                    }
                });
    }
}

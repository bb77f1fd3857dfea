/*
 * Presenter for the step of a phone-number change where the user enters the code sent to the old
 * number. updateView sets the title, and submitCode copies the typed code into the shared
 * messenger. It then builds a SetCellParam from values already held there (country, old and new
 * cell, new-number code, verify channel, session) plus the stored login token, and sends one
 * setCell request. The callback hides the loading indicator and shows an error on a null response,
 * transport failure or non-zero errno. On success it closes the page with result -1.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * 变更手机号码：先输入旧手机验证码
 *
 */
public class SetPhoneCodePresenter extends BaseCodePresenter {


    public SetPhoneCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);

    }

    @Override
    public void updateView() {
        super.updateView();
        fragment.setTitleInfo(false, context.getString(R.string.login_unify_input_old_cell_code), "", "");
    }

    /**
     * 提交新手机号码
     */
    @Override
    public void submitCode() {
        fragment.showLoading(null);
        // The code is stored before the param is built, because the builder reads the old-number
        // code back from the messenger.
        messenger.setOldCellCode(fragment.getCode());
        SetCellParam param = new SetCellParam(context, getSceneId())
                .setCountryId(messenger.getCountryId())
                .setOldCell(messenger.getOldCell())
                .setOldCellCode(messenger.getOldCellCode())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setVerifyChannel(messenger.getVerifyChannel())
                .setSessionId(messenger.getSessionId())
                .setToken(LoginStore.getInstance().getToken());
        LoginModel.getNet(context).setCell(param, new RpcService.Callback<SetCellResponse>() {
            @Override
            public void onSuccess(SetCellResponse response) {
                fragment.hideLoading();
                if (response == null) {
                    fragment.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                // Only a server rejection clears the entered code; a null response or a transport
                // failure keeps it so the user can submit again.
                if (response.errno != 0) {
                    fragment.clearCode();
                    // The server's message is preferred, with the generic network error as the
                    // fallback when it is null or empty.
                    fragment.showError(!TextUtils.isEmpty(response.error) ? response.error : context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                // -1 matches the value of Android's Activity.RESULT_OK.
                fragment.finishWithResult(-1);
            }

            @Override
            public void onFailure(IOException e) {
                // A transport failure leaves the entered code in place and shows only the generic
                // network error.
                fragment.hideLoading();
                fragment.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
         });

    }
}

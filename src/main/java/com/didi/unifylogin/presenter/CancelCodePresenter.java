/*
 * Sends the entered verification code with the messenger's cell and code type and the stored token
 * as an account deletion request. Loading is hidden in both callbacks. A null response or an
 * IOException shows the generic network error, a nonzero errno clears the code and shows a
 * message, and errno 0 finishes the screen.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.DeleteAccountParam;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class CancelCodePresenter extends BaseCodePresenter {

    public CancelCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
    }


    @Override
    public void submit() {
        fragment.showLoading(null);
        DeleteAccountParam param = new DeleteAccountParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setCode(fragment.getCode())
                .setCodeType(messenger.getCodeType())
                .setToken(LoginStore.getInstance().getToken());
        LoginModel.getNet(context).deleteAccount(param, new RpcService.Callback<DeleteAccountResponse>() {
            @Override
            public void onSuccess(DeleteAccountResponse response) {
                fragment.hideLoading();
                if (response == null) {
                    fragment.showError(R.string.login_unify_net_error);
                    return;
                }
                // A rejected code is cleared so the user types it again. An empty server message
                // falls back to the generic network error text.
                if (response.errno != 0) {
                    fragment.clearCode();
                    fragment.showErrorMessage(TextUtil.isEmpty(response.error) ? context.getString(R.string.login_unify_net_error) : response.error);
                } else {
                    // -1 is this screen's success result, while CancelPresenter's exit paths pass
                    // 0.
                    fragment.finishWithResult(-1);
                }
            }

            @Override
            public void onFailure(IOException e) {
                fragment.hideLoading();
                fragment.showError(R.string.login_unify_net_error);
                e.printStackTrace();
            }
        });
    }
}

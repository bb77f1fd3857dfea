/*
 * Drives a screen that shows the account's email state and can resend an activation email. Both
 * requests show loading first. Each then calls LoginModel's network layer with a SimpleParam
 * holding the scene id and the ticket from LoginStore. loadEmailInfo saves the returned address in
 * the shared messenger and passes the status and activation time to the view.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IPreSetEmailPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IPreSetEmailView;

import java.io.IOException;

public class PreSetEmailPresenter extends LoginBasePresenter<IPreSetEmailView> implements
        IPreSetEmailPresenter {

    public PreSetEmailPresenter(@NonNull IPreSetEmailView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void submitEmail() {
        fragment.showLoading(null);
        SimpleParam param = new SimpleParam(context, getSceneId())
                .setTicket(LoginStore.getInstance().getTicket());
        LoginModel.getNet(context).sendActivateEmail(param, new LoginServiceCallback<BaseResponse>(fragment) {
            @Override
            public boolean handleResponse(BaseResponse response) {
                // Only errno 0 counts as success. Any other value returns false without telling
                // the view here that the send failed.
                if (response.errno != 0) {
                    return false;
                }

                fragment.onSendEmailSuccess();
                return true;
            }
        });
    }

    @Override
    public void loadEmailInfo() {
        fragment.showLoading(null);
        SimpleParam param = new SimpleParam(context, getSceneId())
                .setTicket(LoginStore.getInstance().getTicket());
        LoginModel.getNet(context).getEmailInfo(param, new LoginServiceCallback<GetEmailInfoResponse>(fragment) {
            @Override
            public boolean handleResponse(GetEmailInfoResponse response) {
                // A nonzero errno tells the view about the failure before returning false, unlike
                // submitEmail.
                if (response.errno != 0) {
                    fragment.onGetEmailInfoFailed();
                    return false;
                }
                // The address goes into the messenger so that later steps in the same flow can
                // read it without another request.
                messenger.setEmail(response.email);
                fragment.updateEmailInfo(response.emailStatus, response.activationTime);
                return true;
            }

            @Override
            public void onFailure(IOException e) {
                fragment.hideLoading();
                fragment.onGetEmailInfoFailed();
            }
        });
    }
}

package com.didi.unifylogin.utils.simplifycode;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.AuthResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Callback that does the common part of a reply: loading off, network errors, and the server's
 * error text for an errno the subclass did not handle.
 */
public class LoginServiceCallback<T extends BaseResponse> implements RpcService.Callback<T> {
    protected ILoginBaseFragment baseView;
    private final boolean hideLoading;

    public LoginServiceCallback(@NonNull ILoginBaseFragment fragment) {
        this(fragment, true);
    }

    /**
     * @param hideLoading false keeps the loading state on after the reply (the handler decides)
     */
    public LoginServiceCallback(@NonNull ILoginBaseFragment fragment, boolean hideLoading) {
        this.baseView = fragment;
        this.hideLoading = hideLoading;
    }

    @Override
    public void onSuccess(T response) {
        if (hideLoading) {
            baseView.hideLoading();
        }
        if (response == null) {
            baseView.hideLoading();
            baseView.showError(R.string.login_unify_net_error);
            return;
        }
        if (!handleResponse(response)) {
            baseView.hideLoading();
            baseView.showError(TextUtils.isEmpty(response.error)
                    ? baseView.getBaseActivity().getString(R.string.login_unify_net_error) : response.error);
        }
    }

    /**
     * @return true when the reply was dealt with
     */
    public boolean handleResponse(T response) {
        return onResult(response);
    }

    public boolean onResult(T response) {
        if (response instanceof AuthResponse) {
            return handleAuthResponse((AuthResponse) response);
        }
        return false;
    }

    public boolean handleAuthResponse(AuthResponse response) {
        return false;
    }

    @Override
    public void onFailure(IOException e) {
        baseView.hideLoading();
        baseView.showError(R.string.login_unify_net_error);
    }
}

package com.didi.one.login.base;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.didi.one.login.globalization.GlobalizationController;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.sduui.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.util.PasswordUtils;
import com.didi.one.login.util.PhoneUtils;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.UiThreadHandler;

/**
 * Base of the password sign-in pages: the phone and password inputs, the password's show/hide
 * icon, and the sign-in with the saved phone and password, whose answer goes to
 * {@link #onLoginResponse} on the main thread.
 */
public class PasswordLoginBaseFragment extends Fragment {
    public Context mContext;
    public EditText mPhoneInput;
    public EditText mPasswordInput;
    public View mPasswordModeIcon;
    private boolean passwordVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context.getApplicationContext();
    }

    public void initViews(View root, int phoneId, int passwordId, int forgetId, int loginId, int passwordModeId) {
        mPhoneInput = root.findViewById(phoneId);
        mPasswordInput = root.findViewById(passwordId);
        mPasswordModeIcon = root.findViewById(passwordModeId);
        mPasswordModeIcon.setOnClickListener(v -> {
            passwordVisible = !passwordVisible;
            PasswordUtils.setVisible(mPasswordInput, passwordVisible);
        });
        root.findViewById(forgetId).setOnClickListener(v -> onForgetPasswordClick());
        root.findViewById(loginId).setOnClickListener(v -> onLoginClick());
    }

    public void doLogin() {
        showLoading();
        LoginStore.getShared().passwordLogin4Driver(mContext, PhoneUtils.getPhone(), PasswordUtils.getPassword(), null, null,
                null, null, String.valueOf(GlobalizationController.getInstance().getCountryId()), PhoneUtils.getRole().code,
                new ResponseListener<ResponseInfo>() {
                    @Override
                    public void onSuccess(ResponseInfo response) {
                        UiThreadHandler.post(() -> onLoginResponse(response));
                    }

                    @Override
                    public void onFail(Throwable error) {
                        UiThreadHandler.post(() -> {
                            hideLoading();
                            ToastHelper.showError(mContext, R.string.one_login_str_net_work_fail);
                        });
                    }
                });
    }

    public void onLoginClick() {
    }

    public void onForgetPasswordClick() {
    }

    public void onLoginResponse(ResponseInfo info) {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    public void resetView() {
    }

    public void refreshView() {
    }

    public void setRegisterButtonVisible(boolean isShowRegisterBtn) {
    }

    public void setIconVisible(boolean isShowIcon) {
    }
}

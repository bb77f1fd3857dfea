package com.didi.one.login.base;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.didi.one.login.FinishOrJumpListener;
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
 * Base of the set-password pages: the new password with its show/hide button, set for the
 * signed-in phone; then the screen closes.
 */
public class SetPasswordBaseFragment extends Fragment {
    public EditText mNewPasswordInput;
    public View mPasswordModeButton;
    public boolean mPasswordVisible;

    public void initPasswordViews(View root, int passwordId, int passwordModeId, int setId) {
        mNewPasswordInput = root.findViewById(passwordId);
        mPasswordModeButton = root.findViewById(passwordModeId);
        mPasswordModeButton.setOnClickListener(v -> {
            mPasswordVisible = !mPasswordVisible;
            PasswordUtils.setVisible(mNewPasswordInput, mPasswordVisible);
        });
        root.findViewById(setId).setOnClickListener(v -> setPassword(mNewPasswordInput.getText().toString()));
    }

    private void setPassword(String password) {
        if (!PasswordUtils.isValid(password)) {
            ToastHelper.showError(requireContext(), R.string.one_login_str_phone_password_error);
            return;
        }
        onSetPasswordStart();
        LoginStore.getShared().setPassword(requireContext(), PhoneUtils.getPhone(), password, null, null, null, 0,
                String.valueOf(GlobalizationController.getInstance().getCountryId()), PhoneUtils.getRole().code,
                new ResponseListener<ResponseInfo>() {
                    @Override
                    public void onSuccess(ResponseInfo response) {
                        UiThreadHandler.post(() -> {
                            onSetPasswordEnd();
                            if (!isAdded()) {
                                return;
                            }
                            if (!"0".equals(response.getErrno())) {
                                ToastHelper.showErrorMessage(requireContext(), response.getError());
                            } else if (getActivity() instanceof FinishOrJumpListener) {
                                ((FinishOrJumpListener) getActivity()).onFinishOrJump();
                            }
                        });
                    }

                    @Override
                    public void onFail(Throwable error) {
                        UiThreadHandler.post(() -> {
                            onSetPasswordEnd();
                            if (isAdded()) {
                                ToastHelper.showError(requireContext(), R.string.one_login_str_net_work_fail);
                            }
                        });
                    }
                });
    }

    public void onSetPasswordStart() {
    }

    public void onSetPasswordEnd() {
    }
}

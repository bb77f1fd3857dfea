/*
 * Shows the driver's set-password screen. It passes the password field, visibility toggle and
 * submit ids to the base class. A progress dialog is shown between the base class's start and end
 * callbacks, and focus goes to the password field once the view exists.
 */
package com.didi.one.login.fullpagedriver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.didi.one.login.base.SetPasswordBaseFragment;
import com.didi.one.login.sduui.R;
import com.didi.one.login.view.LoginProgressDialog;

/**
 * 驾驶员设置密码页面
 */
public class SetPasswordFragment4Driver extends SetPasswordBaseFragment {

    @Override
    public void onSetPasswordStart() {
        super.onSetPasswordStart();
        // Shown only while attached, since getActivity and getString need it; dismissing in
        // onSetPasswordEnd has no such check.
        if (isAdded()) {
            LoginProgressDialog.show(getActivity(), getString(R.string.one_login_str_pwd_setting), false);
        }
    }

    @Override
    public void onSetPasswordEnd() {
        super.onSetPasswordEnd();
        LoginProgressDialog.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_f_set_pwd_full_page_driver, container, false);
        initPasswordViews(view, R.id.et_password, R.id.iv_pwd_mode, R.id.tv_set_pwd);

        // 密码未显示时, 切换为显示
        if (!mPasswordVisible) {
            mPasswordModeButton.callOnClick();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated so the new password field gets focus once the
        // inherited setup is done.
        mNewPasswordInput.requestFocus();
    }
}

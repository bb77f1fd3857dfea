/*
 * Shows the driver's phone-and-password login screen and routes the server's reply to the next
 * step. onCreate reads an optional DriverLoginParam from the arguments. onCreateView uses it to
 * show or hide the agreement row and the register link. onViewCreated pre-fills the last phone. A
 * login click validates input, saves phone and password and calls the inherited doLogin.
 * onLoginResponse then picks a path by error number: finish or jump, a further-auth callback, the
 * forgot-password flow, a fragment switch, or an SMS code fetch followed by a switch to code
 * entry. Screen changes go through the host activity, and only when it implements FragmentSwitcher
 * or FinishOrJumpListener.
 */
package com.didi.one.login.fullpagedriver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.one.login.CoreController;
import com.didi.one.login.FinishOrJumpListener;
import com.didi.one.login.FragmentSwitcher;
import com.didi.one.login.base.CodeBaseFragment;
import com.didi.one.login.base.PasswordLoginBaseFragment;
import com.didi.one.login.globalization.GlobalizationController;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.param.DriverLoginParam;
import com.didi.one.login.sduui.R;
import com.didi.one.login.store.FurthAuthCallback;
import com.didi.one.login.store.FurtherAuthListener;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.LoginHelper;
import com.didi.one.login.util.PasswordUtils;
import com.didi.one.login.util.PhoneUtils;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.one.login.webview.WebViewListener;
import com.didi.one.login.webview.WebViewListenerHolder;
import com.didi.one.login.webview.WebViewModelProxy;
import com.didi.sdk.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 驾驶员使用的密码登录页面
 */
public class PasswordLoginFragment4Driver extends PasswordLoginBaseFragment {

    private static final String TAG = "PwdLoginFrag4Driver";

    private LinearLayout mLawLayout;
    private CheckBox     mLawCheckBox;
    private TextView     mLawText;

    /**
     * Stays null when there are no arguments or the key is absent. Every use checks for null
     * except validateLoginInput, which reads it only when the agreement row is visible, and that
     * row is shown only when this is non-null.
     */
    private DriverLoginParam mDriverLoginParam;

    private TextView registerText;

    private View    mPhoneUnderline;
    private View    mPasswordUnderline;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mDriverLoginParam = (DriverLoginParam) bundle.getSerializable("key_driver_login_param");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_f_pwd_login_full_page_driver, container, false);
        // The inherited fields mPhoneInput, mPasswordInput and mPasswordModeIcon are used right
        // after this call, so it must come first.
        initViews(view, R.id.actv_phone_number, R.id.login_phone_password, R.id.tv_forget, R.id.tv_login, R.id.iv_pwd_mode);

        // Starts hidden; TextFocusChangeListener shows the icon only while the password field has
        // focus.
        mPasswordModeIcon.setVisibility(View.GONE);

        mPhoneUnderline = view.findViewById(R.id.line1);
        mPasswordUnderline = view.findViewById(R.id.line2);
        // One instance serves both fields and branches on the view id, so both ids must match the
        // ones passed to initViews.
        TextFocusChangeListener textFocusChangeListener = new TextFocusChangeListener();
        mPhoneInput.setOnFocusChangeListener(textFocusChangeListener);
        mPasswordInput.setOnFocusChangeListener(textFocusChangeListener);

        mLawLayout = (LinearLayout) view.findViewById(R.id.ll_law);
        mLawCheckBox = (CheckBox) view.findViewById(R.id.cb_law);
        mLawText = (TextView) view.findViewById(R.id.tv_law);
        mLawText.setOnClickListener(new LinkOnClickListener());
        // The row is shown only when the law text is non-empty. Its visibility is what makes
        // validateLoginInput require the checkbox, so hiding it also drops that requirement.
        if (mDriverLoginParam != null && !TextUtils.isEmpty(mDriverLoginParam.getLawStr())) {
            mLawText.setText(mDriverLoginParam.getLawStr());
            mLawLayout.setVisibility(View.VISIBLE);
        } else {
            mLawLayout.setVisibility(View.GONE);
        }

        registerText = (TextView) view.findViewById(R.id.tv_register);
        registerText.setOnClickListener(new LinkOnClickListener());
        // Same rule as the agreement row: the link is visible only with non-empty register text,
        // and LinkOnClickListener still needs a non-empty URL to open anything.
        if (mDriverLoginParam != null && !TextUtils.isEmpty(mDriverLoginParam.getRegisterStr())) {
            registerText.setText(mDriverLoginParam.getRegisterStr());
            registerText.setVisibility(View.VISIBLE);
        } else {
            registerText.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String lastInputPhone = PhoneUtils.getLastPhone();
        mPhoneInput.setText(PhoneUtils.formatPhone(lastInputPhone));
        // Posting defers setSelection until queued view work has run, so the cursor lands after
        // the pre-filled, formatted number.
        mPhoneInput.post(new Runnable() {
            @Override
            public void run() {
                mPhoneInput.setSelection(mPhoneInput.length());
            }
        });

        // 参数要求时自动进行一次登录, 只执行一次
        Bundle bundle = getArguments();
        // Removing the flag from the arguments bundle keeps a recreated view from logging in
        // again. doLogin here skips validateLoginInput and the phone and password saving done by
        // onLoginClick.
        if (bundle != null && bundle.getBoolean("key_auto_login_by_pw", false)) {
            bundle.remove("key_auto_login_by_pw");
            doLogin();
        }
    }

    /**
     * textview点击监听
     */
    public class LinkOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Quietly does nothing without a param or when detached. Each link also needs its own
            // non-empty URL before a web view is requested.
            if (mDriverLoginParam == null) {
                return;
            }

            if (!isAdded()) {
                return;
            }

            WebViewModelProxy builder = new WebViewModelProxy();
            builder.setActivity(getActivity());

            if (v.getId() == R.id.tv_law) {
                // 服务协议
                if (TextUtils.isEmpty(mDriverLoginParam.getLawUrl())) {
                    return;
                }
                builder.setUrl(mDriverLoginParam.getLawUrl());

            } else if (v.getId() == R.id.tv_register) {
               // 注册
                if (TextUtils.isEmpty(mDriverLoginParam.getRegisterUrl())) {
                    return;
                }
                builder.setUrl(mDriverLoginParam.getRegisterUrl());
            }

            // The web view opens only if a global listener has been registered; with none, the
            // click has no effect.
            WebViewListener listener = WebViewListenerHolder.getListener();
            if (listener != null) {
                listener.openWebView(builder);
            }
        }
    }

    /**
     * Recolours the focused field's underline with the cursor colour and the other with grey. The
     * password-mode icon appears only while the password field is focused.
     */
    private class TextFocusChangeListener implements View.OnFocusChangeListener {
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.actv_phone_number) {
                if (hasFocus) {
                    mPhoneUnderline.setBackgroundResource(R.color.one_login_color_text_cursor);
                } else {
                    mPhoneUnderline.setBackgroundResource(R.color.one_login_color_light_s_gray);
                }
            } else if (v.getId() == R.id.login_phone_password) {
                if (hasFocus) {
                    mPasswordUnderline.setBackgroundResource(R.color.one_login_color_text_cursor);
                    mPasswordModeIcon.setVisibility(View.VISIBLE);
                } else {
                    mPasswordUnderline.setBackgroundResource(R.color.one_login_color_light_s_gray);
                    mPasswordModeIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Checks in a fixed order: agreement, phone, password. The first failure shows a toast and
     * returns false, so only one message appears per click.
     */
    private boolean validateLoginInput() {
        if (mLawLayout.getVisibility() == View.VISIBLE) {
            if (!mLawCheckBox.isChecked()) {
                // mDriverLoginParam is non-null here because the row is made visible only when it
                // was present.
                ToastHelper.showMessage(mContext, "请您同意"+ mDriverLoginParam.getLawStr());
                return false;
            }
        }

        // Spaces are stripped before the checks, e.g. "123 4567 8901" becomes "12345678901",
        // length 11. Any other length fails even if LoginHelper accepts it.
        String phone = mPhoneInput.getText().toString().trim().replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showError(mContext, R.string.one_login_str_phone_empty);
            return false;
        } else if (!LoginHelper.isPhoneValid(phone) || phone.length() != 11) {
            ToastHelper.showError(mContext, R.string.one_login_str_phone_password_error);
            return false;
        }

        // The password is not trimmed. An invalid phone and an invalid password show the same
        // combined error string.
        String password = mPasswordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastHelper.showError(mContext, R.string.one_login_str_password_empty);
            return false;
        } else if (!PasswordUtils.isValid(password)) {
            ToastHelper.showError(mContext, R.string.one_login_str_phone_password_error);
            return false;
        }
        return true;
    }

    @Override
    public void onLoginClick() {
        if (!isAdded()) {
            return;
        }
        if (!validateLoginInput()) {
            return;
        }

        // The phone is normalized before saving, while the password is saved exactly as typed;
        // both happen only after validation passes.
        PhoneUtils.savePhone(PhoneUtils.normalizePhone(mPhoneInput.getText().toString()));
        PasswordUtils.savePassword(mPasswordInput.getText().toString());

        doLogin();
    }

    @Override
    public void onForgetPasswordClick() {
        // Does nothing unless the host activity can switch fragments. onLoginResponse also calls
        // this for errno -418, so it must stay safe to call without a click.
        if (!isAdded() || !( getActivity() instanceof  FragmentSwitcher)) {
            return;
        }

        FragmentSwitcher fragmentSwitcher = (FragmentSwitcher) getActivity();

        String phoneNumber = mPhoneInput.getText().toString().trim();

        Bundle bundle = new Bundle();
        // The trimmed input, which may still contain spaces, is passed along only when non-empty.
        if (!TextUtils.isEmpty(phoneNumber)) {
            bundle.putString("key_special_phone", phoneNumber);
        }
        fragmentSwitcher.switchFragment(3, 6, bundle);

        OmegaUtil.trackEvent("tone_d_x_fulllogin_foget_ck");
    }


    @Override
    public void onLoginResponse(ResponseInfo info) {
        super.onLoginResponse(info);
        // A missing errno is treated as -101, which falls into the default branch below.
        int errorType = info.getErrno() == null ? -101 : Integer.valueOf(info.getErrno());

        Map<String, Object> omegaMap = new HashMap<>();
        // Status is 1 only for errno 0; reason records the raw code, including -101 for a missing
        // errno.
        omegaMap.put("status", errorType == 0 ? 1 : 0);
        omegaMap.put("reason", errorType);
        OmegaUtil.trackEventWithAttrs("tone_d_x_fulllogin_login_ck", omegaMap);

        switch (errorType) {
            // 登录成功
            case 0: {
                // With a further-auth listener, loading stays up until its callback runs. On
                // failure, the stored tokens and user ids are cleared so the login does not stand,
                // and msg is shown, or a generic failure text when msg is empty.
                FurtherAuthListener furtherAuthListener = LoginStore.getInstance().getFurtherAuthListener();
                if (furtherAuthListener != null) {
                    furtherAuthListener.onFurtherAuth(LoginStore.getToken(), new FurthAuthCallback() {
                        @Override
                        public void onFail(int errno, String msg) {
                            hideLoading();

                            LoginStore.getInstance().clearTokens();
                            LoginStore.getInstance().clearUserIds();

                            if (!TextUtils.isEmpty(msg)) {
                                ToastHelper.showMessage(mContext, msg);
                            }else{
                                ToastHelper.showError(mContext , R.string.one_login_str_login_fail);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            hideLoading();

                            ToastHelper.showSuccess(mContext, R.string.one_login_str_login_success);

                            // The success toast is shown even after detaching. The isAdded check
                            // only guards the use of getActivity.
                            if (!isAdded()) {
                                return;
                            }

                            if (getActivity() instanceof FinishOrJumpListener) {
                                FinishOrJumpListener finishOrJumpListener = (FinishOrJumpListener) getActivity();
                                finishOrJumpListener.onFinishOrJump();
                            }
                        }
                    });
                } else {
                    hideLoading();

                    ToastHelper.showSuccess(mContext, R.string.one_login_str_login_success);

                    if (!isAdded()) {
                        return;
                    }

                    if (getActivity() instanceof FinishOrJumpListener) {
                        FinishOrJumpListener finishOrJumpListener = (FinishOrJumpListener) getActivity();
                        finishOrJumpListener.onFinishOrJump();
                    }
                }

                break;
            }

            // 提示错误后进入忘记密码流程
            case -418:
            {
                // The server's message is shown first, then the same path as tapping "forget
                // password" runs.
                hideLoading();
                ToastHelper.showMessage(mContext, info.getError());
                onForgetPasswordClick();
                break;
            }

            // Hides loading, then switches with key_next_state 3 only if the activity is a
            // FragmentSwitcher; otherwise it just stops.
            case 1003:
                hideLoading();
                if (!(getActivity() instanceof FragmentSwitcher)) {
                    break;
                }
                FragmentSwitcher fragmentSwitcher = (FragmentSwitcher) getActivity();
                Bundle bundle = new Bundle();
                bundle.putInt("key_next_state", 3);
                fragmentSwitcher.switchFragment(3, 5, bundle);
                break;

                // 改为获取短信验证码
            case -425:
                // Loading is not hidden here but in either callback. The phone comes from
                // PhoneUtils.getPhoneInfo(), not from the input field.
                CoreController.fetchCode(mContext, PhoneUtils.getPhoneInfo().getPhone(), GlobalizationController.getInstance().getCountryId(), false, new CoreController.FetCodeCallback() {
                    @Override
                    public void onFailure() {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(ResponseInfo info) {
                        hideLoading();

                        int rs = info.getErrno() == null ? -101 : Integer.valueOf(info.getErrno());

                        // Loading is already hidden, so a detached fragment or a host that can't
                        // switch fragments just ends the flow.
                        if (!isAdded() || !(getActivity() instanceof FragmentSwitcher)) {
                            return;
                        }

                        FragmentSwitcher fragmentSwitcher = (FragmentSwitcher) getActivity();

                        // Every branch passes VERIFY_PASSWORD_FOR_DRIVER. Cases 0, 1002 and the
                        // default switch with (3, 1); 1003 switches with (3, 5) and key_next_state
                        // 1.
                        switch (rs) {
                            // 验证码获取成功, 自动跳转到验证码输入页面
                            case 0: {
                                ToastHelper.showSuccess(mContext, R.string.one_login_str_send_already);

                                Bundle codeBundle = new Bundle();
                                codeBundle.putSerializable("key_code_verification_type", CodeBaseFragment.VerificationType.VERIFY_PASSWORD_FOR_DRIVER);
                                fragmentSwitcher.switchFragment(3, 1, codeBundle);
                                break;
                            }

                            case 1003: {
                                Bundle codeBundle = new Bundle();
                                codeBundle.putInt("key_next_state", 1);
                                codeBundle.putSerializable("key_code_verification_type", CodeBaseFragment.VerificationType.VERIFY_PASSWORD_FOR_DRIVER);
                                fragmentSwitcher.switchFragment(3, 5, codeBundle);
                                break;
                            }

                            // 需要进行语音验证
                            case 1002: {
                                // A default voice-check text is used when the server sends no
                                // error message.
                                if (TextUtils.isEmpty(info.getError())) {
                                    info.setError(getString(R.string.one_login_str_didi_voice_check));
                                }

                                Bundle codeBundle = new Bundle();
                                codeBundle.putBoolean("key_show_voice", true);
                                codeBundle.putString("key_voice_tip", info.getError());
                                codeBundle.putSerializable("key_code_verification_type", CodeBaseFragment.VerificationType.VERIFY_PASSWORD_FOR_DRIVER);
                                fragmentSwitcher.switchFragment(3, 1, codeBundle);
                                break;
                            }
                            // 其他错误
                            default: {
                                // Unknown codes still go to the code screen, and the server's
                                // error is shown only if present.
                                Bundle codeBundle = new Bundle();
                                codeBundle.putSerializable("key_code_verification_type", CodeBaseFragment.VerificationType.VERIFY_PASSWORD_FOR_DRIVER);
                                fragmentSwitcher.switchFragment(3, 1, codeBundle);

                                if (!TextUtils.isEmpty(info.getError())) {
                                    ToastHelper.showInfo(mContext, info.getError());
                                }
                                break;
                            }
                        }
                    }
                });
                break;
            // 其它情况
            default:
                // The server's error text is shown for every code not handled above, including
                // -101.
                hideLoading();
                ToastHelper.showMessage(mContext, info.getError());
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        LoginProgressDialog.dismiss();
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void resetView() {
        super.resetView();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public void refreshView() {
        super.refreshView();
    }

    @Override
    public void setRegisterButtonVisible(boolean isShowRegisterBtn) {
        super.setRegisterButtonVisible(isShowRegisterBtn);
    }

    @Override
    public void setIconVisible(boolean isShowIcon) {
        super.setIconVisible(isShowIcon);
    }

    @Override
    public void showLoading() {
        super.showLoading();

        // Uses the activity and a string resource, so it should run only while the fragment is
        // attached.
        LoginProgressDialog.show(getActivity(), getString(R.string.one_login_str_logining), false);
    }


}

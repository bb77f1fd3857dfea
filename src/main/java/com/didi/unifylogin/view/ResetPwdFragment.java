/*
 * Lets a user change their password by entering the current one and a new one. createView inflates
 * the layout and starts both fields masked, and bindListeners then wires the toggles, text
 * watchers and buttons, so it depends on the views createView assigned. Each edit to either field
 * re-evaluates whether the next button is enabled, which also updates the new password's length
 * and mix icons. On next, the new password is checked again, and a confirmation dialog may appear
 * before presenter.resetPassword runs. The forget link instead moves the flow to the code state.
 */
package com.didi.unifylogin.view;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.LoginTextAdapter;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.presenter.ResetPwdPresenter;
import com.didi.unifylogin.presenter.ability.IResetPasswordPresenter;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.PasswordUtils;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.IRestPwdView;

public class ResetPwdFragment extends AbsLoginBaseFragment<IResetPasswordPresenter> implements IRestPwdView {


    /**
     * The edit fields stay null until createView runs, which is why the password getters and
     * clearInputs check for null.
     */
    public EditText oldPwdEdit;
    public EditText newPwdEdit;
    public ImageView oldPwdModeIcon;
    public ImageView newPwdModeIcon;
    /**
     * Each flag tracks whether its field shows plain text; both start false to match the masked
     * transformation and hide icon set in createView.
     */
    public boolean oldPwdVisible = false;
    public boolean newPwdVisible = false;
    public ImageView mixIcon;
    public ImageView validIcon;
    public TextView validText;
    public TextView forgetPwdText;
    public TextView errorText;

    @Override
    public LoginState getState() {
        return LoginState.STATE_VERIFY_OLD_PWD;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {


        View contentView = inflater.inflate(R.layout.login_unify_fragment_verify_old_pwd, container, false);

        titleView = contentView.findViewById(R.id.tv_title);
        subTitleView = contentView.findViewById(R.id.tv_sub_title);
        nextButton = contentView.findViewById(R.id.btn_next);
        forgetPwdText = contentView.findViewById(R.id.tv_forget_password);
        oldPwdEdit = contentView.findViewById(R.id.et_old_pwd);
        newPwdEdit = contentView.findViewById(R.id.et_new_pwd);
        // Both fields keep the default typeface whether masked or shown, because toggling only
        // swaps the transformation method.
        oldPwdEdit.setTypeface(Typeface.DEFAULT);
        newPwdEdit.setTypeface(Typeface.DEFAULT);
        oldPwdModeIcon = contentView.findViewById(R.id.iv_old_pwd_mode);
        newPwdModeIcon = contentView.findViewById(R.id.iv_new_pwd_mode);
        oldPwdEdit.setTransformationMethod(new PasswordTransformationMethod());
        oldPwdModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
        newPwdEdit.setTransformationMethod(new PasswordTransformationMethod());
        newPwdModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
        mixIcon = contentView.findViewById(R.id.iv_isMix);
        validIcon = contentView.findViewById(R.id.iv_isValid);
        validText = contentView.findViewById(R.id.tv_valid);
        errorText = contentView.findViewById(R.id.login_unify_pwd_error_text);
        // The subtitle depends on the same verification-code-login flag that is passed to the
        // length checks.
        setSubTitle(getString(LoginPreferredConfig.isVerifyCodeLoginEnabled() ?
                R.string.login_unify_please_input_ur_weak_old_password : R.string.login_unify_please_input_ur_old_password));
        // The tip is formatted with the configured minimum length, so it states the same limit
        // that checkPasswordValid enforces.
        validText.setText(getString(R.string.login_unify_set_password_tips_2, PasswordUtils.getConfiguredMinLength()));
        oldPwdModeIcon.setVisibility(View.VISIBLE);
        newPwdModeIcon.setVisibility(View.VISIBLE);


        return contentView;
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    @Override
    public boolean isTitleBarVisible() {
        return true;
    }

    /**
     * Flips the old field between masked and plain text, keeping the icon and oldPwdVisible in
     * step.
     */
    public class OldPasswordModeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (oldPwdVisible) {
                // The cursor position is saved before the transformation is swapped and restored
                // after, so the cursor stays where the user left it.
                int index = oldPwdEdit.getSelectionEnd();
                oldPwdEdit.setTransformationMethod(new PasswordTransformationMethod());
                oldPwdEdit.setSelection(index);
                oldPwdModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
                oldPwdVisible = false;
            } else {
                int index = oldPwdEdit.getSelectionEnd();
                oldPwdEdit.setTransformationMethod(null);
                oldPwdEdit.setSelection(index);
                oldPwdModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_show);
                oldPwdVisible = true;
            }
            // The event is sent after the flag flips, so "sw" is reported when the text becomes
            // visible and "hide" when it becomes masked.
            new LoginOmegaUtil("tone_p_x_pswdchge_old_display_ck")
                    .add("Actionid", oldPwdVisible ? "sw" : "hide").send();
        }
    }

    @Override
    public String getNewPassword() {
        // Before createView has run this returns null rather than an empty string.
        if (newPwdEdit != null) {
            return newPwdEdit.getText().toString();
        }
        return null;
    }

    @Override
    public String getOldPassword() {
        if (oldPwdEdit != null) {
            return oldPwdEdit.getText().toString();
        }
        return null;
    }

    /**
     * Same toggle as OldPasswordModeListener, but acting on the new field, newPwdVisible and its
     * own event name.
     */
    public class NewPasswordModeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (newPwdVisible) {
                int index = newPwdEdit.getSelectionEnd();
                newPwdEdit.setTransformationMethod(new PasswordTransformationMethod());
                newPwdEdit.setSelection(index);
                newPwdModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
                newPwdVisible = false;
            } else {
                int index = newPwdEdit.getSelectionEnd();
                newPwdEdit.setTransformationMethod(null);
                newPwdEdit.setSelection(index);
                newPwdModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_show);
                newPwdVisible = true;
            }
            new LoginOmegaUtil("tone_p_x_pswdchge_new_display_ck")
                    .add("Actionid", newPwdVisible ? "sw" : "hide").send();
        }
    }

    /**
     * Both watchers apply one rule, so editing either field re-evaluates the button. For example,
     * an empty old field always disables it, and a non-empty old field plus a new password that
     * passes both checks enables it.
     */
    public class OldPasswordTextWatcher extends LoginTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Because of short-circuiting, checkPasswordValid runs only when both fields are
            // non-empty, so the indicator icons keep their last state while either field is empty.
            nextButton.setEnabled(!TextUtil.isEmpty(getOldPassword()) &&
                    !TextUtil.isEmpty(getNewPassword()) && checkPasswordValid(getNewPassword()));
        }
    }

    public class NewPasswordTextWatcher extends LoginTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            nextButton.setEnabled(!TextUtil.isEmpty(getOldPassword()) &&
                    !TextUtil.isEmpty(getNewPassword()) && checkPasswordValid(getNewPassword()));
        }
    }

    /**
     * Runs the same length and mix checks as checkPasswordValid but reports failures as messages.
     * Length is checked first, so a password that is too short gets only the toast with the
     * minimum length, never the mix error tip.
     */
    private boolean validateOldPassword(String password) {
        boolean result = PasswordUtils.isLengthValidFor(password, LoginPreferredConfig.isVerifyCodeLoginEnabled());
        if (!result) {
            showToast(getString(R.string.login_unify_verify_old_password_err_tips_1, PasswordUtils.getConfiguredMinLength()));
            return false;
        } else {
            if (PasswordUtils.isValidPassword(password)) {
                return true;
            } else {
                showErrorTip(R.string.login_unify_verify_old_password_err_tips_2);
                return false;
            }
        }
    }

    @Override
    public IResetPasswordPresenter createPresenter() {
        return new ResetPwdPresenter(this, context);
    }

    // Shows the length and mix indicators; true only when both checks pass
    public boolean checkPasswordValid(String passwordCandidate) {
        // Both checks always run, so both icons are updated even if the first check fails. For
        // example, a long enough but unmixed password shows validIcon, hides mixIcon and returns
        // false.
        boolean isValid = true;
        if (PasswordUtils.isLengthValidFor(passwordCandidate, LoginPreferredConfig.isVerifyCodeLoginEnabled())) {
            validIcon.setVisibility(View.VISIBLE);
        } else {
            isValid = false;
            validIcon.setVisibility(View.INVISIBLE);
        }
        if (PasswordUtils.isValidPassword(passwordCandidate)) {
            mixIcon.setVisibility(View.VISIBLE);
        } else {
            isValid = false;
            mixIcon.setVisibility(View.INVISIBLE);
        }
        return isValid;
    }

    /**
     * Setting the text fires the bound watchers, so clearing disables the next button and hides
     * errorText.
     */
    public void clearInputs() {
        if (oldPwdEdit != null) {
            oldPwdEdit.setText("");
        }
        if (newPwdEdit != null) {
            newPwdEdit.setText("");
        }
    }

    @Override
    public void showError(String errInfo) {
        // Once shown, errorText stays visible until the old field is edited, because only the old
        // field has the watcher that hides it.
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(errInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scene is set again on every resume, so after goToForgetPwd switches to
        // SCENE_FORGETPWD, coming back to this screen restores SCENE_RESET_PWD.
        messenger.setScene(LoginScene.SCENE_RESET_PWD);
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new LoginOmegaUtil("pub_login_confirm_ck").send();
                confirmChangePassword();
            }
        });

        forgetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LoginLog.log(tag + " forgetPwdTv click");
                goToForgetPwd();
            }
        });
        oldPwdEdit.addTextChangedListener(new OldPasswordTextWatcher());
        oldPwdModeIcon.setOnClickListener(new OldPasswordModeListener());
        newPwdModeIcon.setOnClickListener(new NewPasswordModeListener());
        newPwdEdit.addTextChangedListener(new NewPasswordTextWatcher());
        // This second watcher on the old field only hides the error; the button rule is handled by
        // OldPasswordTextWatcher.
        oldPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                errorText.setVisibility(View.GONE);
            }
        });
    }

    private void goToForgetPwd() {
        // The scene is changed before the state switch, and the inputs are cleared so neither
        // password is left in the fields.
        messenger.setScene(LoginScene.SCENE_FORGETPWD);
        presenter.switchToState(LoginState.STATE_CODE);
        clearInputs();
        new LoginOmegaUtil("tone_p_x_pswdchge_forget_ck").send();
    }

    private void confirmChangePassword() {
        // Only the new field's text goes through validateOldPassword's length and mix checks; the
        // old field is only required to be non-empty by the watchers.
        String newPassword = getNewPassword();
        if (!validateOldPassword(newPassword)) {
            new LoginOmegaUtil("tone_p_x_pswdchge_new_mismatch_sw").send();
        } else {
            // A dialog supplied by the text adapter takes priority over the built-in one. In every
            // dialog path, the reset runs only from the positive button, because the negative
            // listener is null.
            LoginTextAdapter.DialogText dialog = LoginPreferredConfig.getTextAdapter(messenger)
                    .getDialogText(context);
            if (dialog != null) {
                showDialog(dialog.title, dialog.message, dialog.positiveText, dialog.negativeText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.resetPassword();
                    }
                }, null);
            } else if (LoginPreferredConfig.isSmsLoginEnabled()) {
                // Only Simplified Chinese users are asked to confirm before the reset
                LoginListeners.GlobalizationListener listener = ListenerManager.getGlobalizationListener();
                // A missing globalization listener is treated like any other language, so the
                // reset runs without a dialog.
                if (listener != null && "zh-cn".equalsIgnoreCase(listener.getLanguage())) {
                    showDialog(getString(R.string.login_unify_confirm_change_password),
                            getString(R.string.login_unify_reset_password_tip),
                            getString(R.string.login_unify_reset_password_dialog_positive),
                            getString(R.string.login_unify_reset_password_dialog_negative), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.resetPassword();
                                }
                            }, null);
                } else {
                    presenter.resetPassword();
                }
            } else {
                presenter.resetPassword();
            }
        }
    }
}

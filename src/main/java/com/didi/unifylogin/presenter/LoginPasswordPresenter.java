/*
 * Drives the password login screen. It submits cell and password, routes the server reply to
 * success, a captcha, a choice dialog or an error, and offers one alternative login mode chosen on
 * resume. onResume picks that mode and its switch text from messenger and configuration, and
 * switchLoginMode acts on the chosen mode. When the server asks for a captcha, captchaPending is
 * set, and onResumeCaptcha repeats the login once with the stored password after the captcha
 * screen reports success. messenger carries the cell, password and captcha values between these
 * calls.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.presenter.ability.ILoginPasswordPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.CaptchaFragment;
import com.didi.unifylogin.view.ability.ILoginPwdView;
import com.google.gson.JsonArray;

public class LoginPasswordPresenter extends LoginBasePresenter<ILoginPwdView> implements ILoginPasswordPresenter {

    private static LoginState initialState = LoginState.STATE_PASSWORD;
    /**
     * Set only when a reply asks for a captcha. onResumeCaptcha reads and clears it, so each
     * captcha request leads to at most one retry.
     */
    private boolean captchaPending = false;
    /**
     * 多种方式登录，各种方式的状态
     */
    private int loginMode = 0;

    /**
     * Values for loginMode. The initial 0 matches none of them, and switchLoginMode then does
     * nothing except clear the password.
     */
    private static final int MODE_CODE = 1;
    private static final int MODE_FACE = 2;
    private static final int MODE_ONE_KEY = 3;

    public LoginPasswordPresenter(@NonNull ILoginPwdView fragment, @NonNull Context context) {
        super(fragment, context);
    }


    @Override
    public void loginByPassword(String password) {
        fragment.startLoading();
        // The scene is set before getSceneId is read for the request below.
        setScene(LoginScene.SCENE_PWD_LOGIN);
        // The password is kept in messenger so onResumeCaptcha can resend it after a captcha.
        messenger.setPassword(password);


        SignInByPasswordParam passwordParam = new SignInByPasswordParam(context, getSceneId()).setCell(messenger.getCell());
        // With auto-fill enabled, the password is encrypted by RsaEncryptUtil and sent with
        // passwordEncrypt 1. Otherwise the value is set as entered and no encrypt flag is set
        // here.
        if(LoginPreferredConfig.isAutoFillEnabled()){
            passwordParam.setPasswordEncrypt(1).setPassword(RsaEncryptUtil.encrypt(this.context, messenger.getPassword()));
        }else{
            passwordParam.setPassword(messenger.getPassword());
        }

        // A branding id is added only when it is not -1, text resource first. With only the icon
        // configured, the array holds just the icon id.
        JsonArray array = new JsonArray();
        if (LoginPreferredConfig.getPrimaryTextRes() != -1) {
            array.add(LoginPreferredConfig.getPrimaryTextRes());
        }
        if (LoginPreferredConfig.getPrimaryIconRes() != -1) {
            array.add(LoginPreferredConfig.getPrimaryIconRes());
        }
        passwordParam.setIconResIds(array);

        LoginModel.getInstance(LoginPasswordPresenter.this.context).signInByPassword(passwordParam, new LoginServiceCallback<BaseLoginSuccessResponse>(fragment,false) {
            @Override
            public boolean handleResponse(BaseLoginSuccessResponse signInByPasswordResponse) {
                // The result event is logged for every reply before the errno is examined, so both
                // successes and failures are counted.
                new LoginOmegaUtil("pub_newlogin_paswrdinput_result_sw").addParam("errno", signInByPasswordResponse.errno).send();
                switch (signInByPasswordResponse.errno) {
                    case 0:
                        LoginStore.getInstance().setToken(signInByPasswordResponse.getToken());
                        LoginPasswordPresenter.this.onLoginSuccess(signInByPasswordResponse);
                        break;
                    case 41002:
                        LoginPasswordPresenter.this.fragment.hideLoading();
                        // Clears any old captcha token, uses the cell as captcha id and switches
                        // to the captcha state. captchaPending then lets onResumeCaptcha retry the
                        // login when this screen resumes.
                        LoginPasswordPresenter.this.messenger.setCaptchaToken(null);
                        LoginPasswordPresenter.this.messenger.setCaptchaId(LoginPasswordPresenter.this.messenger.getCell());
                        LoginPasswordPresenter.this.switchToState(LoginState.STATE_CAPTCHA);
                        captchaPending = true;
                        break;
                    case 41020:
                        LoginPasswordPresenter.this.fragment.hideLoading();
                        // The password field is cleared first. The dialog then offers three
                        // choices: switch to code login (scene, then state), go to
                        // forgot-password, or dismiss.
                        LoginPasswordPresenter.this.fragment.setPassword("");
                        LoginPasswordPresenter.this.fragment.showDialog(LoginPasswordPresenter.this.fragment.getPhoneNumber(), null, signInByPasswordResponse.error, new
                                        BaseViewUtil.DialogItem(LoginPasswordPresenter.this.context.getString(R.string.login_unify_switch_code_login),
                                                new AlertDialogFragment.OnClickListener() {
                                                    @Override
                                                    public void onClick(AlertDialogFragment dialog, View v) {
                                                        dialog.dismiss();
                                                        LoginPasswordPresenter.this.setScene(LoginScene.SCENE_CODE_LOGIN);
                                                        LoginPasswordPresenter.this.switchToState(LoginState.STATE_CODE);
                                                    }
                                                }),
                                new BaseViewUtil.DialogItem(LoginPasswordPresenter.this.context.getString(R.string.login_unify_switch_forget_pwd), new AlertDialogFragment.OnClickListener() {
                                    @Override
                                    public void onClick(AlertDialogFragment dialog, View v) {
                                        dialog.dismiss();
                                        LoginPasswordPresenter.this.onForgetPassword();
                                    }
                                }),
                                new BaseViewUtil.DialogItem(LoginPasswordPresenter.this.context.getString(R.string.login_unify_switch_cancel), new AlertDialogFragment.OnClickListener() {
                                    @Override
                                    public void onClick(AlertDialogFragment dialog, View v) {
                                        dialog.dismiss();
                                    }
                                })
                        );
                        break;
                    case 40004:
                        // Errno 40004 shows the server message inline and, unlike the other
                        // failures, keeps the typed password.
                        LoginPasswordPresenter.this.fragment.hideLoading();
                        LoginPasswordPresenter.this.fragment.showErrorMessage(signInByPasswordResponse.error);
                        break;
                    default:
                        // Any other code clears the password, logs the failure with its errno and
                        // returns false. The handled codes above return true.
                        LoginPasswordPresenter.this.fragment.hideLoading();
                        LoginPasswordPresenter.this.fragment.setPassword("");
                        new LoginOmegaUtil("tone_p_x_login_fail_sw")
                                .addParam("errno", signInByPasswordResponse.errno)
                                .send();
                        return false;
                }
                return true;
            }
        });
    }

    private boolean isSetPasswordState() {
        return LoginState.STATE_SET_PWD == LoginFillerFragmentManager.getCurrentState(null);
    }


    @Override
    public void switchLoginMode() {
        // loginMode is set by onResume.
        switch (loginMode) {
            case MODE_CODE:
                setScene(LoginScene.SCENE_CODE_LOGIN);
                switchToState(LoginState.STATE_CODE);
                new LoginOmegaUtil("tone_p_x_login_pw_sms_ck").send();
                break;
            case MODE_FACE:
                setScene(LoginScene.SCENE_FACE_LOGIN);
                switchToState(LoginState.STATE_PRE_FACE);
                LoginOmegaUtil.track("tone_p_x_login_face_ck");
                break;
            case MODE_ONE_KEY:
                // One-key login shows loading and hands the view and context to OneKeyLoginHelper
                // instead of switching state.
                fragment.showLoading(null);
                OneKeyLoginHelper.start(fragment, context);
                break;
            default:
                break;
        }
        // The password is cleared after every branch, including the default where no mode was
        // chosen.
        fragment.setPassword("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // text stays null when no branch sets it, and that null is passed to setSwitchText.
        String text = null;
        // Priority: a passwordInfo text selects face mode. Otherwise a gatekeeper with text and a
        // supported login_type is checked, and otherwise code mode applies if phone login is
        // enabled. Only the first matching branch runs.
        if (messenger.getPasswordInfo() != null && !TextUtil.isEmpty(messenger.getPasswordInfo().text)) {
            loginMode = MODE_FACE;
            text = messenger.getPasswordInfo().text;
        } else if (messenger.getGateKeeper() != null && !TextUtils.isEmpty(messenger.getGateKeeper().text) && GateKeeperResponse.isSupportedLoginType(messenger.getGateKeeper().login_type)) {

            // Inside the gatekeeper branch, only login_type 0x10 sets one-key mode. Other
            // supported types leave text null and loginMode at whatever value it already held.
            if(messenger.getGateKeeper().login_type == 0x10){
                text = messenger.getGateKeeper().text;
                loginMode = MODE_ONE_KEY;
            }

        } else if (LoginPreferredConfig.isPhoneLoginEnabled()) {
            text = context.getString(R.string.login_unify_login_by_code);
            loginMode = MODE_CODE;
        }

        fragment.setSwitchText(text);


    }


    @Override
    public void onResumeCaptcha() {
        // The retry needs all three: a captcha requested by this presenter,
        // CaptchaFragment.captchaVerified true, and a stored password. Returning from the captcha
        // screen without verifying only clears the flag.
        if (captchaPending && CaptchaFragment.captchaVerified && !TextUtil.isEmpty(messenger.getPassword())) {
            loginByPassword(messenger.getPassword());
        }
        // Cleared in every case, so a later resume does not send the login again.
        captchaPending = false;
    }


    @Override
    public void onForgetPassword() {
        // Forgot-password sets SCENE_FORGETPWD and reuses the code state, then logs the click and
        // clears the password field.
        setScene(LoginScene.SCENE_FORGETPWD);
        switchToState(LoginState.STATE_CODE);
        new LoginOmegaUtil("pub_newlogin_paswrdinput_foggetpas_ck").send();
        fragment.setPassword("");
    }

}

package com.didi.unifylogin.base.manager;

import androidx.fragment.app.Fragment;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.CancelFragment;
import com.didi.unifylogin.view.CaptchaFragment;
import com.didi.unifylogin.view.InfoActionFragment;
import com.didi.unifylogin.view.InputNewPhoneFragment;
import com.didi.unifylogin.view.LoginPasswordFragment;
import com.didi.unifylogin.view.SetPwdFragment;
import com.didi.unifylogin.view.CertificationFragment;
import com.didi.unifylogin.view.CheckIdentityFragment;
import com.didi.unifylogin.view.ConfirmPhoneFragment;
import com.didi.unifylogin.view.ConfirmQRCFragment;
import com.didi.unifylogin.view.ConfirmSnatchCellFragment;
import com.didi.unifylogin.view.EmailActionFragment;
import com.didi.unifylogin.view.ForgetCellFragment;
import com.didi.unifylogin.view.IdentityPhoneFragment;
import com.didi.unifylogin.view.InputNewEmailFragment;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.LoginWithProblemFragment;
import com.didi.unifylogin.view.NameActionFragment;
import com.didi.unifylogin.view.OneKeyLoginFragment;
import com.didi.unifylogin.view.PreCertificationFragment;
import com.didi.unifylogin.view.PreFaceFragment;
import com.didi.unifylogin.view.PreSetCellFragment;
import com.didi.unifylogin.view.PreSetEmailFragment;
import com.didi.unifylogin.view.PreSetPwdFragment;
import com.didi.unifylogin.view.RecommendThirdFragment;
import com.didi.unifylogin.view.ResetPwdFragment;
import com.didi.unifylogin.view.SetCellErrorFragment;
import com.didi.unifylogin.view.ThirdPartyPhoneFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;

/**
 * Maps a login state to its page and moves the flow from one page to the next.
 */
public class LoginFragmentManager {

    public static void switchState(LoginState from, LoginState to, ILoginBaseFragment fragment) {
        AbsLoginBaseActivity activity = fragment == null ? null : fragment.getBaseActivity();
        if (activity == null || to == null) {
            LoginLog.write("switchState " + from + " -> " + to + " without an activity");
            return;
        }
        activity.transform(from, to);
    }

    public static Fragment createFragment(LoginState state) {
        if (state == null) {
            return null;
        }
        switch (state) {
            case STATE_INPUT_PHONE:
                return new InputPhoneFragment();
            case STATE_CODE:
            case STATE_NEW_CODE:
            case STATE_EMAIL_CODE:
                return new VerifyCodeFragment();
            case STATE_NEW_PHONE:
                return new InputNewPhoneFragment();
            case STATE_PASSWORD:
                return new LoginPasswordFragment();
            case STATE_SET_PWD:
                return new SetPwdFragment();
            case STATE_CAPTCHA:
                return new CaptchaFragment();
            case STATE_INFO_ACTION:
                return new InfoActionFragment();
            case STATE_CONFIRM_PHONE:
                return new ConfirmPhoneFragment();
            case STATE_PRE_SET_PWD:
                return new PreSetPwdFragment();
            case STATE_VERIFY_OLD_PWD:
                return new ResetPwdFragment();
            case STATE_PRE_SET_CELL:
                return new PreSetCellFragment();
            case STATE_FORGET_CELL:
                return new ForgetCellFragment();
            case STATE_CANCEL:
                return new CancelFragment();
            case STATE_CERTIFICATION:
                return new CertificationFragment();
            case STATE_PRE_SET_EMAIL:
                return new PreSetEmailFragment();
            case STATE_NEW_EMAIL:
                return new InputNewEmailFragment();
            case STATE_BIND_THIRD_PHONE:
                return new ThirdPartyPhoneFragment();
            case STATE_EMAIL_ACTION:
                return new EmailActionFragment();
            case STATE_NAME_ACTION:
                return new NameActionFragment();
            case STATE_PRE_CERTIFICATION:
                return new PreCertificationFragment();
            case STATE_SETCELL_ERROR:
                return new SetCellErrorFragment();
            case STATE_CONFIRM_SNATCH:
                return new ConfirmSnatchCellFragment();
            case STATE_PRE_FACE:
                return new PreFaceFragment();
            case STATE_CONFIRM_QRC:
                return new ConfirmQRCFragment();
            case STATE_RECOMMEND_THIRD:
                return new RecommendThirdFragment();
            case STATE_ONE_KEY:
                return new OneKeyLoginFragment();
            case STATE_LOGIN_PROBLEM:
                return new LoginWithProblemFragment();
            case STATE_CHECK_IDENTITY:
                return new CheckIdentityFragment();
            case STATE_IDENTITY_PHONE:
                return new IdentityPhoneFragment();
            default:
                return null;
        }
    }
}

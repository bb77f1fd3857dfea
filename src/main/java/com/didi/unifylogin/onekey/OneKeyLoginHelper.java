package com.didi.unifylogin.onekey;

import android.content.Context;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OneKeyLoginModel;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.LoginLog;

/**
 * Carrier one-key sign-in through the registered AbsOneKeyLogin: counts failures so the pages
 * can offer another way after repeated ones.
 */
public class OneKeyLoginHelper {
    private static final OneKeyLoginHelper INSTANCE = new OneKeyLoginHelper();
    private static final int MAX_FAIL_BEFORE_DOWNGRADE = 3;

    private static int failCount;
    private static int errorCode;
    private static OneKeyPhoneModel phoneModel;

    public static OneKeyLoginHelper getInstance() {
        return INSTANCE;
    }

    public String getOperatorName() {
        String name = OneKeyLoginModel.getInstance().getOperatorName();
        return name == null ? "" : name;
    }

    public static OneKeyPhoneModel getPhoneModel() {
        return phoneModel;
    }

    public static void setPhoneModel(OneKeyPhoneModel model) {
        phoneModel = model;
    }

    public static int getFailCount() {
        return failCount;
    }

    public static void setErrorCode(int code) {
        errorCode = code;
        if (code != 0) {
            failCount++;
        }
    }

    public static boolean canDowngrade() {
        return failCount >= MAX_FAIL_BEFORE_DOWNGRADE || errorCode != 0;
    }

    /**
     * Drops the carrier token after a failure, so the next try asks the carrier again.
     */
    public static void reset() {
        AbsOneKeyLogin login = ThirdPartyLoginManager.getOneKeyLogin();
        if (login != null) {
            login.setTokenInfo(null);
        }
        failCount++;
    }

    public static void start(ILoginBaseFragment fragment, Context context) {
        startLogin(fragment, context);
    }

    /**
     * Authorises with the carrier and signs in with its token, as the presenter behind
     * {@code fragment} does for any third-party login.
     */
    public static void startLogin(ILoginBaseFragment fragment, Context context) {
        AbsOneKeyLogin login = ThirdPartyLoginManager.getOneKeyLogin();
        if (login == null) {
            LoginLog.write("OneKeyLoginHelper no one-key login registered");
            fragment.hideLoading();
            fragment.showErrorToast(R.string.login_unify_onekey_get_token_error);
            return;
        }
        LoginBasePresenter<ILoginBaseFragment> presenter = new LoginBasePresenter<>(fragment, context);
        presenter.thirdPartyLogin(login, false);
    }
}

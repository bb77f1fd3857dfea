/*
 * Builds the list of third-party login options for a home screen that promotes one recommended
 * channel, and runs the login for a chosen option. getThirdLoginList refreshes the manager and
 * finds the option whose channel matches the messenger's recommended channel. It stores that
 * option in recommendedLogin and labels the view's recommend button with it. onLoginClick requires
 * the law checkbox before loginWithRecommendedThird uses the stored option. handleThirdPartyToken
 * sends options that hold a token to the one-key helper or to the third-party login, and otherwise
 * shows an error.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.onekey.OneKeyPhoneLogin;
import com.didi.unifylogin.presenter.ability.IThirdLoginPresenter;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.view.ability.IRecommendThirdView;

import java.util.ArrayList;
import java.util.List;

public class RecommendThirdBasePresenterAbs extends AbsLoginHomeBasePresenter<IRecommendThirdView> implements IThirdLoginPresenter {

    /**
     * 推荐的第三方登录对象
     */
    public AbsThirdPartyLoginBase recommendedLogin;

    public RecommendThirdBasePresenterAbs(@NonNull IRecommendThirdView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public List<AbsThirdPartyLoginBase> getThirdLoginList() {
        ThirdPartyLoginManager.refresh();
        // Copying into a new list means the removals below never change the manager's own list. A
        // null manager list yields a result holding only the one-key entry added at the end.
        ArrayList<AbsThirdPartyLoginBase> loginList = new ArrayList<>();
        List<AbsThirdPartyLoginBase> managerList = ThirdPartyLoginManager.getLoginList();
        if (managerList != null) {
            loginList.addAll(managerList);
        }

        AbsThirdPartyLoginBase oneKeyLogin = null;
        // If several entries match, the last one wins for both oneKeyLogin and recommendedLogin.
        // recommendedLogin is not cleared first, so it keeps the value from an earlier call when
        // nothing matches now.
        for (AbsThirdPartyLoginBase base : loginList) {
            if (base.isOneKeyLogin()) {
                oneKeyLogin = base;
            }
            if (base.getChannel().equals(messenger.getRecommendChannel())) {
                recommendedLogin = base;
                fragment.setRecommendButtonText(context.getString(R.string.login_unify_recommend_third_btn, base.getName()));
                fragment.setRecommendChannel(base.getChannel());
            }
        }

        /**
         * 这里对一键登录进行一下处理，统一放到以下列表的最后方
         *  1、首先将列表中的一键登录对象删除
         *  2、新增一个一键登录的对象
         */
        if (oneKeyLogin != null) {
            loginList.remove(oneKeyLogin);
        }

        // The recommended option has its own button, so it is left out of the list. For example,
        // entries A, recommended B and one-key K become A followed by a fresh one-key entry.
        if (recommendedLogin != null) {
            loginList.remove(recommendedLogin);
        }

        // A new OneKeyPhoneLogin is always appended last, whether or not the manager listed a
        // one-key option.
        AbsThirdPartyLoginBase accountKit = new OneKeyPhoneLogin(context, this,
                this.fragment, ThirdPartyLoginManager.getOneKeyConfig());
        loginList.add(accountKit);
        return loginList;
    }

    @Override
    public void onLoginClick() {
        // While the law checkbox is unticked, the tip is shown, logged and tracked, and no login
        // starts.
        if (!fragment.isLawChecked()) {
            fragment.showLawCheckTip();
            LoginLog.write("LoginPhonePresenter lawCheckbox is not selected");
            new LoginOmegaUtil("tone_p_x_law_confm_sw").send();
            return;
        }
        loginWithRecommendedThird();
    }

    /**
     * loginWithRecommendedThird passes event true, which selects the third-login loading style.
     * False uses the generic loading. A null option returns before any event is sent.
     */
    public void handleThirdPartyToken(AbsThirdPartyLoginBase loginBase, boolean event) {
        if (loginBase == null) {
            return;
        }

        if (loginBase.hasToken()) {
            if (!event) {
                fragment.showLoading(null);
            } else {
                fragment.showThirdLoginLoading();
            }
            if (loginBase.isOneKeyLogin()) {
                OneKeyLoginHelper.startLogin(fragment, context);
            } else {
                thirdPartyLogin(loginBase, event);
            }
        } else {
            // With no token, only an error is shown: the one-key text plus a failure event, or the
            // general third-party text. The click event below is sent in every non-null case.
            if (loginBase.isOneKeyLogin()) {  // 这里是一键登录的错误
                fragment.showError(context.getResources().getString(R.string.login_unify_onekey_get_token_error));
                new LoginOmegaUtil("tone_p_x_onekeylogin_fail").add("error_type", "getphone").send();
            } else {
                fragment.showError(context.getResources().getString(R.string.login_unify_third_party_get_token_error));
            }
        }
        new LoginOmegaUtil("tone_p_x_login_social_ck", loginBase).send();
    }

    public void loginWithRecommendedThird() {
        // Does nothing until getThirdLoginList has found a recommended option.
        if (recommendedLogin != null) {
            handleThirdPartyToken(recommendedLogin, true);
        }
    }

}

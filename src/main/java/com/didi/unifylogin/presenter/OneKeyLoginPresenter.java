/*
 * Drives the one-key login screen. A login tap, after the agreement check, starts the one-key
 * provider and routes its result through the base presenter's third-party listener; the user can
 * instead switch to phone entry. The list of other third-party logins it returns leaves out
 * providers whose shouldHide is true.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IOneKeyLoginPresenter;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IOneKeyLoginView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One Key Login View Presenter
 */
public class OneKeyLoginPresenter extends AbsLoginHomeBasePresenter<IOneKeyLoginView> implements IOneKeyLoginPresenter {

    public OneKeyLoginPresenter(@NonNull IOneKeyLoginView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void onLoginClicked() {
        // Same agreement gate as the phone screen; nothing starts until the box is checked.
        if (!fragment.isLawChecked()) {
            fragment.showLawTip();
            LoginLog.log("LoginPhonePresenter lawCheckbox is not selected");
            new LoginOmegaUtil("tone_p_x_law_confm_sw").send();
            return;
        }

        fragment.hideKeyboard();
        AbsThirdPartyLoginBase oneKeyLogin = ThirdPartyLoginManager.getOneKeyLogin();
        // The provider's result comes back through ThirdLoginListener, which is bound to this same
        // provider.
        oneKeyLogin.startLogin(fragment.getBaseActivity(), new LoginBasePresenter.ThirdLoginListener(oneKeyLogin));
    }

    @Override
    public void goToInputPhone() {
        switchToState(LoginState.STATE_INPUT_PHONE);
    }

    @Override
    public List<AbsThirdPartyLoginBase> getThirdPartyLogins() {
        ThirdPartyLoginManager.loadThirdPartyLogins();
        // Copying into a CopyOnWriteArrayList lets entries be removed during the loop without
        // ConcurrentModificationException and leaves the manager's own list unchanged; a null list
        // gives an empty result.
        List<AbsThirdPartyLoginBase> thirdPartyLogins = new CopyOnWriteArrayList<>();
        List<AbsThirdPartyLoginBase> thirdPartyLoginList = ThirdPartyLoginManager.getThirdPartyLogins();
        if (thirdPartyLoginList != null) {
            thirdPartyLogins.addAll(thirdPartyLoginList);
        }

        for (AbsThirdPartyLoginBase absThirdPartyLoginBase : thirdPartyLogins) {
            if (absThirdPartyLoginBase.shouldHide()) {
                thirdPartyLogins.remove(absThirdPartyLoginBase);
            }
        }

        return thirdPartyLogins;
    }
}

package com.didi.unifylogin.component;

import android.content.Context;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;

/**
 * Signs in with a third-party entry of ThirdPartLoginView.
 */
public class ThirdPartLoginPresenter extends LoginBasePresenter<ILoginBaseFragment> {

    public ThirdPartLoginPresenter(ILoginBaseFragment fragment, Context context) {
        super(fragment, context);
    }

    public void startLogin(AbsThirdPartyLoginBase loginBase, boolean isFromEcar) {
        if (loginBase == null) {
            return;
        }
        fragment.showLoading(null);
        if (loginBase.isOneKeyLogin()) {
            OneKeyLoginHelper.startLogin(fragment, context);
        } else {
            thirdPartyLogin(loginBase, isFromEcar);
        }
    }
}

package com.didi.unifylogin.onekey;

import android.app.Activity;
import android.content.Context;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OneKeyViewConfig;
import com.didi.unifylogin.presenter.RecommendThirdBasePresenterAbs;
import com.didi.unifylogin.view.ability.IRecommendThirdView;

/**
 * The "this phone's number" entry of the recommend page: one-key sign-in through the carrier.
 */
public class OneKeyPhoneLogin extends AbsThirdPartyLoginBase {
    private final Context context;
    private final RecommendThirdBasePresenterAbs presenter;
    private final IRecommendThirdView view;
    private final OneKeyViewConfig config;

    public OneKeyPhoneLogin(Context context, RecommendThirdBasePresenterAbs presenter,
                            IRecommendThirdView view, OneKeyViewConfig config) {
        super("oneKeyPhone");
        this.context = context;
        this.presenter = presenter;
        this.view = view;
        this.config = config;
    }

    @Override
    public boolean isOneKey() {
        return true;
    }

    @Override
    public boolean hasToken() {
        AbsOneKeyLogin login = ThirdPartyLoginManager.getOneKeyLogin();
        return login != null && login.hasToken();
    }

    @Override
    public void login(Activity activity, ThirdPartyLoginListener listener) {
        presenter.handleThirdPartyToken(this, false);
    }
}

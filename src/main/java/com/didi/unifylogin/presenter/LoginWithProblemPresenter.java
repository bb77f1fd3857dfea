/*
 * Serves the having-trouble screen with three exits: identity verification for a lost phone, a
 * help web page, and account retrieval for a number no longer in use. The two exits that stay in
 * the flow set a scene before switching state and send their own click event.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ILoginWithProblemPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.LoginWebUtil;
import com.didi.unifylogin.view.ability.ILoginWithProblemView;

/**
 * 遇到问题 View Presenter
 */
public class LoginWithProblemPresenter extends LoginBasePresenter<ILoginWithProblemView> implements ILoginWithProblemPresenter {

    private static final String PROBLEM_PAGE_URL = "https://link.example/problem";

    public LoginWithProblemPresenter(@NonNull ILoginWithProblemView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void goToIdentityPhone() {
        // The scene is set before the state switch so the next screen starts under the
        // certification scene.
        setScene(LoginScene.SCENE_CERTIFICATION_LOGIN);
        switchToState(LoginState.STATE_IDENTITY_PHONE);
        new LoginOmegaUtil("pub_mobile_phone_lost_ck").send();
    }

    @Override
    public void openProblemPage() {
        // The page opens in a web view on the view's activity rather than switching login state.
        LoginWebUtil.openWebView(fragment.getBaseActivity(), PROBLEM_PAGE_URL, null, null, true);
    }

    @Override
    public void goToRetrieveNoLongerUsed() {
        // Uses the same scene and state as retrieve password on the phone screen, adding its own
        // click event.
        setScene(LoginScene.SCENE_RETRIEVE);
        switchToState(LoginState.STATE_CONFIRM_PHONE);
        new LoginOmegaUtil("pub_no_longer_used_ck").send();
    }
}

/*
 * Shared base for login-home presenters. The login-problem action moves the flow to the
 * login-problem state. On resume it runs the base presenter's resume work and then hides any
 * loading indicator.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ILoginHomePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.ILoginHomeView;

public abstract class AbsLoginHomeBasePresenter<V extends ILoginHomeView> extends LoginBasePresenter<V> implements ILoginHomePresenter {
    public AbsLoginHomeBasePresenter(@NonNull V view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void onLoginProblem() {
        switchToState(LoginState.STATE_LOGIN_PROBLEM);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While thirdLoginIdle is set, resume leaves the loading indicator as it is.
        if (thirdLoginIdle) {
            return;
        }
        fragment.hideLoading();
    }

}

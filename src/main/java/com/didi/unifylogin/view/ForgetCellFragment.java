/*
 * Shows a static forget-cell layout under its own login state, with a plain base presenter. No
 * views are bound and no listeners are wired.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;

public class ForgetCellFragment extends AbsLoginBaseFragment {


    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_FORGET_CELL;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so it is returned unattached to container.
        return inflater.inflate(R.layout.login_unify_fragment_forget_cell, container, false);
    }

    @Override
    public ILoginBasePresenter createPresenter() {
        return new LoginBasePresenter(this,context);
    }

    /**
     * Nothing from the layout is bound, so there is nothing to wire.
     */
    @Override
    public void initListener() {

    }
}

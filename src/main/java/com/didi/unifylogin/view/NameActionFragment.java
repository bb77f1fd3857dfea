/*
 * Reuses the InfoActionFragment screen for the name step, reporting STATE_NAME_ACTION and hiding
 * the hint and nameView after the parent's initView runs.
 */
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.unifylogin.utils.LoginState;

/**
 * 填写姓名Fragment
 */
public class NameActionFragment extends InfoActionFragment {

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_NAME_ACTION;
    }

    @Override
    public void initView() {
        super.initView();
        setHintVisible(false);
        nameView.setVisibility(View.GONE);
    }
}

/*
 * Reuses the info-action screen under the email-action state, hiding both the main and second
 * actions after the base refresh.
 */
package com.didi.unifylogin.view;

import com.didi.unifylogin.utils.LoginState;

public class EmailActionFragment extends InfoActionFragment {

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_EMAIL_ACTION;
    }

    @Override
    public void refreshView() {
        super.refreshView();

        setMainActionVisible(false);

        setSecondActionVisible(false);
    }
}

/*
 * Shows a prompt before the account's phone number is changed. initView fills the inherited prompt
 * layout with an icon, title, warning line, button text and the current number formatted, and
 * hides the description list. The next button moves the flow to the new-phone state through a
 * generic base presenter, and the skip option is turned off.
 */
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;

public class PreSetCellFragment extends AbsPromptFragment<ILoginBasePresenter> {

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_SET_CELL;
    }

    @Override
    public FragmentBgStyle getBackgroundStyle() {
        return FragmentBgStyle.INFO_STYLE;
    }

    @Override
    public boolean isSkipVisible() {
        return false;
    }

    @Override
    public ILoginBasePresenter createPresenter() {
        return new LoginBasePresenter(this, context);
    }

    @Override
    public void initView() {
        super.initView();
        setInfoImage(BaseViewUtil.resolveAttr(context, R.attr.login_unify_set_cell_icon));
        setTitle(getString(R.string.login_unify_pre_change_cell_title));
        setWarningText(false, getString(R.string.login_unify_pre_change_cell_tips));
        setButtonText(getString(R.string.login_unify_pre_change_cell_next));
        userPhone.setText(PhoneUtils.formatPhone(messenger.getCell()));
        // GONE removes the description list from the layout entirely, since this prompt uses only
        // the warning line.
        descListView.setVisibility(View.GONE);
    }

    /**
     * The isError flag is not read, so every message is shown with the info-warning icon in front.
     * Nothing happens if the warning view is null.
     */
    @Override
    public void setWarningText(boolean isError, String msg) {
        if (warningText != null) {
            warningText.setText(BaseViewUtil.buildIconText(context, msg, R.drawable.login_unify_icon_info_warning));
        }
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is logged with the fragment tag before the state switch and the
                // confirm tracking event.
                LoginLog.write(tag + " nextBtn click");
                presenter.switchToState(LoginState.STATE_NEW_PHONE);
                new LoginOmegaUtil("pub_login_confirm_ck").send();
            }
        });
    }

    @Override
    public void setButtonText(String text) {
        if (nextButton != null) {
            nextButton.setBtnText(text);
        }
    }

}

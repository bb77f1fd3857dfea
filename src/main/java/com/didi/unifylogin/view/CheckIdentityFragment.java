/*
 * Checks identity for the phone number shown on screen. The user enters a name and an ID, and the
 * next button clears the messenger's result and asks the presenter to run the check. refreshView
 * sets a fixed title and icon and shows the messenger's phone number formatted by PhoneUtils. A
 * shared watcher enables the next button only when both inputs hold text.
 */
package com.didi.unifylogin.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.CheckIdentityPresenter;
import com.didi.unifylogin.presenter.ability.ICheckIdentityPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.ICheckIdentityView;

public class CheckIdentityFragment extends AbsLoginBaseFragment<ICheckIdentityPresenter> implements ICheckIdentityView {

    public TextView phoneText;
    public EditText nameEdit;
    public EditText idEdit;

    /**
     * Uses the same information background style as the prompt screens.
     */
    @Override
    public FragmentBgStyle getBackgroundStyle() {
        return FragmentBgStyle.INFO_STYLE;
    }

    @Override
    public LoginState getState() {
        return LoginState.STATE_CHECK_IDENTITY;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_check_identity, container, false);
        titleView = view.findViewById(R.id.login_unify_tv_title);
        infoImage = view.findViewById(R.id.login_unify_info_image);
        phoneText = view.findViewById(R.id.login_user_phone);
        nextButton = view.findViewById(R.id.btn_next);
        nameEdit = view.findViewById(R.id.login_unify_input_name);
        idEdit = view.findViewById(R.id.login_unify_input_id);
        return view;
    }

    /**
     * Returns the raw text without trimming, unlike the certification screen's getters, so
     * surrounding spaces reach the presenter. Returns null before the view is created.
     */
    @Override
    public String getUserId() {
        if (idEdit != null) {
            return idEdit.getText().toString();
        }
        return null;
    }

    @Override
    public String getUserName() {
        if (nameEdit != null) {
            return nameEdit.getText().toString();
        }
        return null;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        setTitle(getString(R.string.login_unify_check_certification));
        setIcon(BaseViewUtil.getDrawable(context, R.attr.login_unify_check_identity_icon));
        // The phone comes from the messenger at each refresh, so an updated number appears on the
        // next refreshView.
        phoneText.setText(PhoneUtils.format(messenger.getPhone()));
    }

    @Override
    public void setListeners() {
        nameEdit.addTextChangedListener(new InputInfoTextWatcher());
        idEdit.addTextChangedListener(new InputInfoTextWatcher());
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is cleared before the check starts, so a result left from an earlier
                // step is not there when checkIdentity runs.
                messenger.setResult(null);
                presenter.checkIdentity();
                new LoginOmegaUtil("pub_login_confirm_ck").send();
            }
        });
    }

    @Override
    public ICheckIdentityPresenter createPresenter() {
        return new CheckIdentityPresenter(this, context);
    }

    /**
     * One instance is attached to each input, and each re-reads both fields through the getters on
     * every change.
     */
    public class InputInfoTextWatcher extends LoginTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // The getters do not trim, so input of only spaces enables the button. Until the first
            // edit, the button keeps whatever state the layout gave it.
            nextButton.setEnabled(!TextUtils.isEmpty(getUserName()) && !TextUtils.isEmpty(getUserId()));
        }
    }
}

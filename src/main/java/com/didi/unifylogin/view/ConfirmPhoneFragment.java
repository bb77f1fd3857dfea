/*
 * Shows a phone-entry screen: it inflates a layout, binds views to inherited and own fields, and
 * picks its title from the login scene. Tapping next hides the keyboard, stores the normalized
 * phone in the messenger, calls the presenter's confirmPhone, then sends an analytics event.
 * showPhoneError makes the error text visible and swaps the input background to the error style,
 * and any later edit reverts both.
 */
package com.didi.unifylogin.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.ConfirmPhonePresenter;
import com.didi.unifylogin.presenter.ability.IConfirmPhonePresenter;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.LoginPhoneTextWatcher;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IConfirmPhoneView;

public class ConfirmPhoneFragment extends AbsLoginBaseFragment<IConfirmPhonePresenter> implements IConfirmPhoneView {

    public EditText phoneEdit;
    public TextView tipView;

    public RelativeLayout lawLayout;

    public TextView errorText ;
    public View dividerView;
    public LinearLayout phoneLayout;

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CONFIRM_PHONE;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Fields assigned here are used without null checks in refreshView, showPhoneError,
        // onResume and initListener, so the layout must contain every looked-up id.
        View contentView = inflater.inflate(R.layout.login_unify_fragment_phone, container, false);
        topInfoView = contentView.findViewById(R.id.login_top_view);
        titleView = contentView.findViewById(R.id.tv_title);
        subTitleView = contentView.findViewById(R.id.tv_sub_title);
        phoneEdit = contentView.findViewById(R.id.et_phone);
        nextButton = contentView.findViewById(R.id.btn_next);
        lawLayout = contentView.findViewById(R.id.law_layout);
        errorText = contentView.findViewById(R.id.login_unify_phone_error_text);
        phoneLayout = contentView.findViewById(R.id.input_phone_layout);
        return contentView;
    }

    @Override
    public FragmentBgStyle getBackgroundStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    @Override
    public IConfirmPhonePresenter createPresenter() {
        return new ConfirmPhonePresenter(this, context);
    }

    @Override
    public String getPhone() {
        // Returns null only when the edit field is not bound yet; otherwise it returns the
        // normalized form of the typed text.
        return phoneEdit != null ? PhoneUtils.normalizePhone(phoneEdit.getText().toString()) : null;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Certification login gets a title plus a hint subtitle; every other scene gets only the
        // old-phone title, with empty subtitle strings.
        if (scene == LoginScene.SCENE_CERTIFICATION_LOGIN) {
            setTitleInfo(false,
                    getString(R.string.login_unify_login_with_certification),
                    getString(R.string.login_unify_input_phone_hint),
                    "");
        } else {
            setTitleInfo(false,
                    context.getString(R.string.login_unify_confirm_old_phone_title),
                    "",
                    "");
        }

        setBackVisible(true);

        // INVISIBLE hides the law layout but keeps its space in the layout, unlike GONE.
        lawLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重新设置当前文本并将光标移到末尾
        phoneEdit.setText(phoneEdit.getText());
        // Moves the cursor to the end, e.g. for 11 characters the selection index is 11.
        phoneEdit.setSelection(phoneEdit.getText().length());
    }

    @Override
    public void showPhoneError(String error) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(error);
        // Error background stays until the text changes, when the second watcher restores the
        // normal background.
        phoneLayout.setBackgroundResource(R.drawable.login_unify_edit_phone_error_layout_bg);
    }

    @Override
    public void initListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginLog.log(tag + " nextBtn click");
                hideKeyboard();
                // The cell is stored before confirmPhone is called, so the phone is in the
                // messenger when the presenter runs.
                messenger.setCell(getPhone());
                presenter.confirmPhone();
                new LoginOmegaUtil("pub_login_confirm_ck").send();
            }
        });
        // Two watchers are registered, and both run on each text change.
        phoneEdit.addTextChangedListener(new LoginPhoneTextWatcher(nextButton));
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so one keystroke clears any shown error.
                errorText.setVisibility(View.INVISIBLE);
                phoneLayout.setBackgroundResource(R.drawable.login_unify_edit_phone_layout_bg);
            }
        });


    }

}

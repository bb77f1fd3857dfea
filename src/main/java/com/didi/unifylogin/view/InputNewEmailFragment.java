/*
 * Collects an email address for a reset step, with its title chosen by whether an email is already
 * on record. createView binds the input, next button and title. initView then picks the title from
 * the messenger's stored email. bindListeners wires the next button to check the typed text before
 * handing off to the ResetInputEmailPresenter made in createPresenter. A text watcher enables that
 * button only while the field holds text.
 */
package com.didi.unifylogin.view;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.ResetInputEmailPresenter;
import com.didi.unifylogin.presenter.ability.IInputEmailPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.IInputEmailView;

public class InputNewEmailFragment extends AbsLoginBaseFragment<IInputEmailPresenter> implements IInputEmailView {

    public EditText emailInput;

    @Override
    public LoginState getState() {
        return LoginState.STATE_NEW_EMAIL;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root element's layout attributes are not resolved
        // against any container.
        View view = inflater.inflate(R.layout.login_unify_fragment_input_new_email, null);

        emailInput = view.findViewById(R.id.et_email);
        nextButton = view.findViewById(R.id.btn_next);
        titleView = view.findViewById(R.id.tv_title);

        return view;
    }

    @Override
    public String getEmail() {
        // Returns null if called before createView has bound the field.
        if (emailInput != null) {
            return emailInput.getText().toString();
        }
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // An empty stored email gives the plain "input email" title; any stored value gives the
        // "new email" title.
        if (TextUtil.isEmpty(messenger.getEmail())) {
            setTitle(getString(R.string.login_unify_input_email_title));
        } else {
            setTitle(getString(R.string.login_unify_input_new_email_title));
        }
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only checks are non-empty and containing "@": "abc" shows the toast, while
                // "a@b" is submitted and the confirm event is sent.
                if (TextUtil.isEmpty(getEmail()) || !getEmail().contains("@")) {
                    showToast(context.getString(R.string.login_unify_input_right_email));
                } else {
                    presenter.submitResetEmail();
                    LoginOmegaUtil omega = new LoginOmegaUtil("pub_login_confirm_ck");
                    omega.send();
                }
            }
        });
        //设置监听
        emailInput.addTextChangedListener(new LoginTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // This tracks emptiness only, so the click handler above still has to reject text
                // without "@".
                nextButton.setEnabled(!TextUtil.isEmpty(s.toString()));
            }
        });

    }

    @Override
    public IInputEmailPresenter createPresenter() {
        return new ResetInputEmailPresenter(this, context);
    }
}

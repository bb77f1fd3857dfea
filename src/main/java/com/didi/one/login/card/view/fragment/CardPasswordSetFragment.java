package com.didi.one.login.card.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.sduui.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.PhoneUtils;

/**
 * Sets the password of the account just signed in with a code.
 */
public class CardPasswordSetFragment extends CardStepFragment {
    private EditText passwordInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_f_card_set_password, container, false);
        passwordInput = view.findViewById(R.id.one_login_et_password);
        view.findViewById(R.id.one_login_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        return view;
    }

    private void onConfirm() {
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            loginView().showError(getString(R.string.one_login_str_password_empty));
            return;
        }
        LoginStore.getShared().setPassword(context(), PhoneUtils.getPhone(), password, null, null, null,
                APP_ID, countryId(), ROLE, new Answer() {
                    @Override
                    void onOk(ResponseInfo response) {
                        finishWithSuccess();
                    }
                });
    }
}

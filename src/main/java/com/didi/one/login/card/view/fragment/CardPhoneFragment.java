package com.didi.one.login.card.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.sduui.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.PhoneUtils;

/**
 * The phone step: asks the server how this phone signs in, then goes on to the password step
 * or sends a code and goes on to the code step.
 */
public class CardPhoneFragment extends CardStepFragment {
    private EditText phoneInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_f_card_phone, container, false);
        phoneInput = view.findViewById(R.id.one_login_et_phone);
        if (PhoneUtils.getPhone() != null) {
            phoneInput.setText(PhoneUtils.getPhone());
        }
        view.findViewById(R.id.one_login_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
        return view;
    }

    private void onNext() {
        final String phone = phoneInput.getText().toString().replace(" ", "");
        if (!phone.matches("1\\d{10}")) {
            loginView().showError(getString(R.string.one_login_str_phone_type_error));
            return;
        }
        PhoneUtils.setPhoneNumber(phone);
        LoginStore.getShared().fetchWay(context(), phone, null, null, APP_ID, countryId(), ROLE, new Answer() {
            @Override
            void onOk(ResponseInfo response) {
                if ("2".equals(response.getLoginWay())) {
                    loginView().switchFragment(2, 3, null);
                } else {
                    sendCode(phone);
                }
            }
        });
    }

    private void sendCode(String phone) {
        LoginStore.getShared().fetchSmsCode(context(), phone, 0, null, ROLE, false, new Answer() {
            @Override
            void onOk(ResponseInfo response) {
                loginView().switchFragment(2, 1, null);
            }
        });
    }
}

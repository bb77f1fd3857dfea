package com.didi.one.login.card.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.login.card.presenters.LoginPresenter;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.sduui.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.PhoneUtils;

/**
 * The code step: the code sent to the phone signs the user in; a new account may go on to set
 * a password.
 */
public class CardCodeFragment extends CardStepFragment {
    private EditText codeInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_f_card_code, container, false);
        codeInput = view.findViewById(R.id.one_login_et_code);
        TextView hint = view.findViewById(R.id.one_login_tv_code_sent);
        Bundle args = getArguments();
        if (args != null && args.getBoolean(LoginPresenter.KEY_SHOW_VOICE_DIAL)) {
            hint.setText(getString(R.string.one_login_str_didi_call_tip, args.getString(LoginPresenter.KEY_VOICE_DIAL_CONTENT)));
        } else {
            hint.setText(getString(R.string.one_login_str_send_already, PhoneUtils.getPhone()));
        }
        view.findViewById(R.id.one_login_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        return view;
    }

    private void onConfirm() {
        String code = codeInput.getText().toString().trim();
        LoginStore.getShared().fetchTokenV2(context(), code, PhoneUtils.getPhone(), null, null, 0,
                countryId(), ROLE, new Answer() {
                    @Override
                    void onOk(ResponseInfo response) {
                        if (LoginPresenter.FLAG_ONE.equals(response.getPop())) {
                            loginView().switchFragment(1, 4, null);
                        } else {
                            finishWithSuccess();
                        }
                    }
                });
    }
}

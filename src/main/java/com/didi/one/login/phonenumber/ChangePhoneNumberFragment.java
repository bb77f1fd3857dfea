package com.didi.one.login.phonenumber;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.didi.one.login.model.PostChangePhoneNumberVerify;
import com.didi.one.login.model.PostCheckChangePhoneNumber;
import com.didi.one.login.model.ResponseChangePhoneNumber;
import com.didi.one.login.model.ResponseChangePhoneNumberVerify;
import com.didi.one.login.model.ResponseCheckChangePhoneNumber;
import com.didi.one.login.sduui.R;
import com.didi.one.login.store.LoginStore;
import com.didi.sdk.net.rpc.RpcCallback;

/**
 * The new phone: the server checks that the account may move to it and sends it a code; the
 * code moves the account.
 */
public class ChangePhoneNumberFragment extends Fragment {
    private EditText phoneInput;
    private EditText codeInput;
    private View confirmButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_f_change_phonenumber, container, false);
        phoneInput = view.findViewById(R.id.one_login_et_phone);
        codeInput = view.findViewById(R.id.one_login_et_code);
        confirmButton = view.findViewById(R.id.one_login_btn_confirm);
        view.findViewById(R.id.one_login_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
        return view;
    }

    private ChangePhoneNumberActivity host() {
        return (ChangePhoneNumberActivity) getActivity();
    }

    private String newPhone() {
        return phoneInput.getText().toString().replace(" ", "");
    }

    private void requestCode() {
        final String phone = newPhone();
        if (!phone.matches("1\\d{10}")) {
            host().showInfoDialog(getString(R.string.one_login_str_phone_type_error), null);
            return;
        }
        PostCheckChangePhoneNumber check = new PostCheckChangePhoneNumber();
        check.cell = phone;
        check.role = 1;
        check.ticket = LoginStore.getToken();
        LoginStore.getShared().postCheckChangePhoneNumber(check, new RpcCallback<ResponseCheckChangePhoneNumber>() {
            @Override
            public void onSuccess(Object tag, ResponseCheckChangePhoneNumber result) {
                if (failed(result == null ? -1 : result.errno, result == null ? null : result.error) || !isAdded()) {
                    return;
                }
                LoginStore.getShared().postChangePhoneNumber(getActivity(), host().locator, phone, 0,
                        new RpcCallback<ResponseChangePhoneNumber>() {
                            @Override
                            public void onSuccess(Object tag, ResponseChangePhoneNumber sent) {
                                if (!failed(sent == null ? -1 : sent.errno, sent == null ? null : sent.error)) {
                                    codeInput.setVisibility(View.VISIBLE);
                                    confirmButton.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFailure(Object tag, Throwable error) {
                                failed(-1, null);
                            }
                        });
            }

            @Override
            public void onFailure(Object tag, Throwable error) {
                failed(-1, null);
            }
        });
    }

    private void verify() {
        final String phone = newPhone();
        PostChangePhoneNumberVerify params = new PostChangePhoneNumberVerify();
        params.cell = phone;
        params.role = 1;
        params.code = codeInput.getText().toString().trim();
        LoginStore.getShared().postChangePhoneNumberVerify(params, new RpcCallback<ResponseChangePhoneNumberVerify>() {
            @Override
            public void onSuccess(Object tag, ResponseChangePhoneNumberVerify result) {
                if (!isAdded()) {
                    return;
                }
                if (result != null && result.errno == 0) {
                    LoginStore.setPhone(phone);
                    host().showSuccessDialog(phone);
                } else {
                    host().showRetryDialog(result == null || TextUtils.isEmpty(result.error)
                            ? getString(R.string.one_login_str_net_work_fail) : result.error, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            codeInput.setText("");
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object tag, Throwable error) {
                failed(-1, null);
            }
        });
    }

    /**
     * True (and the user told) unless errno is 0.
     */
    private boolean failed(int errno, String error) {
        if (errno == 0) {
            return false;
        }
        if (isAdded()) {
            host().showInfoDialog(TextUtils.isEmpty(error) ? getString(R.string.one_login_str_net_work_fail) : error, null);
        }
        return true;
    }
}

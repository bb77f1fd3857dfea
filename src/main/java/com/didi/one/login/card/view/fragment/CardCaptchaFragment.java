package com.didi.one.login.card.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.didi.one.login.card.presenters.LoginPresenter;
import com.didi.one.login.io.BitmapDeserializer;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.sduui.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.util.PhoneUtils;

/**
 * The picture-code step the server may ask for; once the code is right, the step before it
 * comes back.
 */
public class CardCaptchaFragment extends CardStepFragment {
    private ImageView captchaImage;
    private EditText captchaInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_f_card_captcha, container, false);
        captchaImage = view.findViewById(R.id.one_login_iv_captcha);
        captchaInput = view.findViewById(R.id.one_login_et_captcha);
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });
        view.findViewById(R.id.one_login_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        loadCaptcha();
        return view;
    }

    private void loadCaptcha() {
        LoginStore.getShared().fetchCaptcha(context(), PhoneUtils.getPhone(), countryId(), null, null,
                new ResponseListener<BitmapDeserializer.BitmapWapper>() {
                    @Override
                    public void onSuccess(BitmapDeserializer.BitmapWapper response) {
                        if (isAdded() && response != null) {
                            captchaImage.setImageBitmap(response.getBitmap());
                        }
                    }

                    @Override
                    public void onFail(Throwable error) {
                        if (isAdded()) {
                            loginView().showError(getString(R.string.one_login_str_net_work_fail));
                        }
                    }
                });
    }

    private void onConfirm() {
        final int preStatus = getArguments() == null ? 2 : getArguments().getInt(LoginPresenter.KEY_PRE_MAINSTAT, 2);
        LoginStore.getShared().verifyCaptcha(context(), PhoneUtils.getPhone(), captchaInput.getText().toString(),
                null, null, false, countryId(), APP_ID, ROLE, new Answer() {
                    @Override
                    void onOk(ResponseInfo response) {
                        loginView().switchFragment(5, preStatus, null);
                    }
                });
    }
}

package com.didi.unifylogin.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.CaptchaImageView;

/**
 * Picture captcha the server asks for after repeated password attempts; the typed text goes
 * with the next attempt.
 */
public class CaptchaFragment extends AbsLoginBaseFragment<ILoginBasePresenter> {
    /**
     * Set when the user has answered the captcha; the password page retries on its return.
     */
    public static boolean captchaVerified;

    public CaptchaImageView captchaImageView;
    public EditText captchaInput;

    @Override
    public LoginState getState() {
        return LoginState.STATE_CAPTCHA;
    }

    @Override
    public ILoginBasePresenter createPresenter() {
        return new LoginBasePresenter<>(this, context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_captcha, container, false);
        titleView = view.findViewById(R.id.tv_title);
        captchaImageView = view.findViewById(R.id.login_unify_captcha_image);
        captchaInput = view.findViewById(R.id.et_captcha);
        nextButton = view.findViewById(R.id.btn_next);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        captchaVerified = false;
        setBackVisible(true);
        captchaImageView.setPhone(messenger.getCell());
        captchaImageView.loadCaptcha(context);
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = captchaInput.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    showError(R.string.login_unify_str_captcha_failed);
                    return;
                }
                messenger.setCaptchaToken(text);
                captchaVerified = true;
                goBack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captchaImageView.releaseBitmap();
    }
}

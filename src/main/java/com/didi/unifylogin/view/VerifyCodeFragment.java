package com.didi.unifylogin.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.BaseCodePresenter;
import com.didi.unifylogin.presenter.CancelCodePresenter;
import com.didi.unifylogin.presenter.ForgetPwdCodePresenter;
import com.didi.unifylogin.presenter.LoginCodePresenter;
import com.didi.unifylogin.presenter.LoginFaceCodePresenter;
import com.didi.unifylogin.presenter.SetEmailCodePresenter;
import com.didi.unifylogin.presenter.SetPhoneCodePresenter;
import com.didi.unifylogin.presenter.VerifyCodeInputCodePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TimerCount;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

import java.util.List;

/**
 * Code page: the code is sent when the page opens, a full code is submitted to the scene's
 * presenter, and it can be sent again when the countdown ends.
 */
public class VerifyCodeFragment extends AbsLoginBaseFragment<BaseCodePresenter> implements IVerifyCodeView,
        TimerCount.TimerListener {
    private static final int CODE_LENGTH = 6;

    public EditText codeInput;
    public TextView errorText;
    public TextView resendText;
    public TextView otherWayText;
    private TimerCount timer;
    private LoginState state = LoginState.STATE_CODE;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getActivity() instanceof com.didi.unifylogin.base.view.AbsLoginBaseActivity) {
            LoginState current = ((com.didi.unifylogin.base.view.AbsLoginBaseActivity) getActivity()).getCurrentState();
            if (current != null) {
                state = current;
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public LoginState getState() {
        return state;
    }

    @Override
    public BaseCodePresenter createPresenter() {
        if (activity.getLoginState() == LoginState.STATE_CANCEL) {
            return new CancelCodePresenter(this, context);
        }
        switch (messenger.getScene()) {
            case SCENE_FORGETPWD:
            case SCENE_RETRIEVE:
                return new ForgetPwdCodePresenter(this, context);
            case SCENE_FACE_LOGIN:
                return new LoginFaceCodePresenter(this, context);
            case SCENE_SET_PHONE:
                return state == LoginState.STATE_NEW_CODE
                        ? new VerifyCodeInputCodePresenter(this, context) : new SetPhoneCodePresenter(this, context);
            case SCENE_RESET_EMAIL:
                return new SetEmailCodePresenter(this, context);
            default:
                return new LoginCodePresenter(this, context);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_verify_code, container, false);
        titleView = view.findViewById(R.id.tv_title);
        subTitleView = view.findViewById(R.id.tv_sub_title);
        codeInput = view.findViewById(R.id.et_code);
        errorText = view.findViewById(R.id.login_unify_code_error_text);
        resendText = view.findViewById(R.id.tv_code);
        otherWayText = view.findViewById(R.id.tv_other_way);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        setBackVisible(true);
        presenter.updateView();
        startCountdown();
        presenter.requestCode(0);
        List<LoginChoicePopUtil.ChoiceItem> items = presenter.getChoiceItems();
        otherWayText.setVisibility(items != null && !items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindListeners() {
        codeInput.addTextChangedListener(new LoginTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                errorText.setVisibility(View.GONE);
                if (s != null && s.length() == CODE_LENGTH) {
                    messenger.setCode(s.toString());
                    presenter.submitCode();
                }
            }
        });
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountdown();
                presenter.requestCode(0);
            }
        });
        otherWayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<LoginChoicePopUtil.ChoiceItem> items = presenter.getChoiceItems();
                LoginChoicePopUtil.show(activity, items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        presenter.saveVerifyChannel((int) id);
                        startCountdown();
                        presenter.requestCode((int) id);
                    }
                }, null);
            }
        });
    }

    private void startCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        resendText.setEnabled(false);
        int seconds = presenter.getCountdownSeconds() > 0 ? presenter.getCountdownSeconds() : 60;
        timer = new TimerCount(seconds * 1000L, 1000L, this);
        timer.start();
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        if (isAdded()) {
            resendText.setText(getString(R.string.login_unify_code_resend_countdown, millisUntilFinished / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (isAdded()) {
            resendText.setEnabled(true);
            resendText.setText(R.string.login_unify_code_resend);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public String getCell() {
        return messenger.getCell();
    }

    @Override
    public String getCode() {
        return codeInput == null ? null : codeInput.getText().toString();
    }

    @Override
    public void clearCode() {
        if (codeInput != null) {
            codeInput.setText("");
        }
    }

    @Override
    public void showCodeInputError() {
        clearCode();
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCodeError() {
        showCodeInputError();
    }

    @Override
    public void showHint(String hint) {
        setSubTitle(hint);
    }

    @Override
    public void showLimitDialog() {
        showDialog(null, getString(R.string.login_unify_code_limit), getString(R.string.login_unify_verify_dialog_know_button), (View.OnClickListener) null);
    }

    @Override
    public void showRetrieveLimit() {
        showLimitDialog();
    }

    @Override
    public void finish() {
        goBack();
    }

    @Override
    public void finishPage() {
        goBack();
    }

    @Override
    public void finishWithCode(int code) {
        finishWithResult(code);
    }

    public String getFormattedPhone() {
        return PhoneUtils.format(getCell());
    }
}

package com.didi.one.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.one.login.sduui.R;
import com.didi.one.login.util.LoginSoundEngine;
import com.didi.one.login.util.PhoneUtils;

/**
 * A full-page sign-in screen: its steps are pages in login_fragment_container, made by
 * {@link #createStep}; login_err_pop shows what a step was refused.
 */
public abstract class LoginActivity extends FragmentActivity implements FragmentSwitcher, FinishOrJumpListener {

    /** The page of a step (1 code, 2 phone, 3 password, 4 set password, 5 picture code), or null if this screen has none. */
    protected abstract Fragment createStep(int step);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreController.setBundle(getIntent().getExtras());
        LoginSoundEngine.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginSoundEngine.getInstance().release();
    }

    @Override
    public void onStepChanged(int currentStep, int nextStep) {
        refreshState();
    }

    @Override
    public void switchFragment(int currentStep, int nextStep, Bundle args) {
        Fragment page = createStep(nextStep);
        if (page == null || isFinishing()) {
            return;
        }
        page.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.login_fragment_container, page).commitAllowingStateLoss();
        onStepChanged(currentStep, nextStep);
    }

    public void updateStep(int currentStep, int nextStep) {
        onStepChanged(currentStep, nextStep);
    }

    public void transform(int nextStep, int currentStep) {
        switchFragment(currentStep, nextStep, null);
    }

    public void refreshState() {
        setTip(false, "");
    }

    public void setTip(boolean show, String tip) {
        TextView tipView = findViewById(R.id.login_err_pop);
        tipView.setText(tip);
        tipView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showCodeError(String error) {
        setTip(true, error);
    }

    public boolean isUsPhone() {
        return "+1".equals(PhoneUtils.getCountryCode().getAreaCode());
    }

    @Override
    public void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}

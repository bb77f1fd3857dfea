/*
 * Dialog-styled activity that hosts the card login steps as fragments in one container and keeps
 * the presenter's status matched to the shown fragment. onCreate sizes the window and creates the
 * delegate manager before the presenter, because the presenter registers its delegate in its
 * constructor. It then dispatches create, so the intent's location and extras are loaded, inflates
 * the layout, and picks the first step. Every step change goes through switchFragment, which
 * records the new status, replaces the fragment with fresh arguments and updates the title,
 * back/close controls and top padding. Steps are numbered 1 code, 2 phone, 3 password, 4 set
 * password and 5 picture captcha.
 */
package com.didi.one.login.card.view.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.one.login.AvailableState;
import com.didi.one.login.CoreController;
import com.didi.one.login.FinishOrJumpListener;
import com.didi.one.login.card.app.ActivityDelegateManager;
import com.didi.one.login.card.app.IActivityLifeCycle;
import com.didi.one.login.card.presenters.LoginPresenter;
import com.didi.one.login.card.presenters.ability.ILoginPresenter;
import com.didi.one.login.card.view.ILoginView;
import com.didi.one.login.card.view.fragment.CardCaptchaFragment;
import com.didi.one.login.card.view.fragment.CardCodeFragment;
import com.didi.one.login.card.view.fragment.CardPasswordLoginFragment;
import com.didi.one.login.card.view.fragment.CardPasswordSetFragment;
import com.didi.one.login.card.view.fragment.CardPhoneFragment;
import com.didi.one.login.sduui.R;
import com.didi.one.login.util.DensityUtil;
import com.didichuxing.omega.sdk.Omega;

import java.util.List;

/**
 * 卡片式登录页面，做为容器
 */

public class CardLoginActivity extends FragmentActivity implements ILoginView, FinishOrJumpListener {

    private TextView titleView;
    private ImageView cancelButton;
    private View titleBarCloseContainer;
    private ImageView backButton;
    private View titleBarBackContainer;
    private TextView errorView;

    private ActivityDelegateManager delegates;

    private LoginPresenter presenter;


    private View fragmentContainer;

    /**
     * Records a close-click tracking event chosen by the current step, and for steps 1 and 4 by
     * whether the stored user type is "0". It then finishes the activity on every step; step 5 or
     * an unknown step records nothing.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (presenter.getStatus()) {
                case 1: // 输入验证码
                    if ("0".equals(presenter.getLoginFlow())) {
                        Omega.trackEvent("tone_p_x_code_close_ck");
                    } else {
                        Omega.trackEvent("tone_p_x_reliefcode_close_ck");
                    }
                    break;
                case 3: // 输入密码
                    Omega.trackEvent("tone_p_x_pswd_close_ck");
                    break;
                case 2: // 输入手机号
                    Omega.trackEvent("tone_p_x_login_close_ck");
                    break;
                case 4: // 设置密码
                    if ("0".equals(presenter.getLoginFlow())) {
                        Omega.trackEvent("tone_p_x_psptset_close_ck");
                    } else {
                        Omega.trackEvent("tone_p_x_reliefpsptset_close_ck");
                    }
                    break;
                default:
                    break;
            }
            finish();
        }
    };

    /**
     * Back acts only on the code step (1) and the password step (3), and both return to the phone
     * step (2). Other steps ignore the click.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (presenter.getStatus()) {
                case 1: // 输入验证码
                    switchFragment(1, 2, null);
                    if ("0".equals(presenter.getLoginFlow())) {
                        Omega.trackEvent("tone_p_x_code_back_ck");
                    } else {
                        Omega.trackEvent("tone_p_x_reliefcode_back_ck");
                    }
                    break;
                case 3: // 输入密码
                    switchFragment(3, 2, null);
                    break;
                case 2:
                case 4:
                default:
                    break;
            }
        }
    };

    @Override
    public ILoginPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void addLifeCycle(IActivityLifeCycle iActivityLifeCycle) {
        delegates.addDelegate(iActivityLifeCycle);
    }

    @Override
    public void removeLifeCycle(IActivityLifeCycle iActivityLifeCycle) {
        delegates.removeDelegate(iActivityLifeCycle);
    }

    @Override
    public void setPresenterPreStatus(int preStatus) {
        presenter.setPreStatus(preStatus);
    }


    @Override
    @Deprecated
    public void onStepChanged(int currentStep, int nextStep) {
        // 不再使用
    }

    /**
     * currentStep is not read. The presenter's status is set to nextStep before the fragment is
     * chosen. For a number with no case, an empty transaction is committed and the title update
     * only shows the close container.
     */
    @Override
    public void switchFragment(int currentStep, int nextStep, Bundle args) {
        if (isFinishing()) {
            return;
        }
        // 设置主状态.
        presenter.setStatus(nextStep);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        switch (nextStep) {
            case 2: // 输入手机号
                // Each case replaces under a fixed tag. The find-or-create helpers look up that
                // tag to reuse a fragment still held by the manager.
                ft.replace(R.id.login_fragment_container, findOrCreatePhoneFragment(fm), "CardPhoneFragment");
                break;
            case 1: // 输入验证码
                ft.replace(R.id.login_fragment_container, findOrCreateCodeFragment(fm, args),
                        "CardCodeFragment");
                break;
            case 3: // 输入密码
                ft.replace(R.id.login_fragment_container, findOrCreatePasswordLoginFragment(fm),
                        "CardPasswordLoginFragment");

                Omega.trackEvent("tone_p_x_account_pswd_sw");
                break;
            case 5: // 输入图形验证码
                ft.replace(R.id.login_fragment_container, createCaptchaFragment(presenter.getPreStatus()),
                        "CardCaptchaFragment");
                break;
            case 4: // 设置密码
                ft.replace(R.id.login_fragment_container, createPasswordSetFragment(),
                        "CardPasswordSetFragment");

                if ("0".equals(presenter.getLoginFlow())) {
                    Omega.trackEvent("tone_p_x_code_psptset_sw");
                } else {
                    Omega.trackEvent("tone_p_x_reliefcode_psptset_sw");
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a switch go through even after the activity's state was
        // saved, instead of throwing IllegalStateException. Such a change may then be lost if the
        // activity is recreated.
        ft.commitAllowingStateLoss();

        // 切换标题
        updateTitleForStep(nextStep);
    }

    /**
     * Reuses the CardCodeFragment found under its tag, or creates one, then merges the pending
     * voice-call settings into its arguments. The presenter's flag is cleared afterward, so the
     * offer is applied once. For example, after setVoiceDial(true, c), the arguments get
     * KEY_SHOW_VOICE_DIAL true and content c; on the next call the flag is false and an empty
     * bundle is merged, leaving existing arguments as they were.
     */
    private Fragment findOrCreateCodeFragment(FragmentManager fm, Bundle args) {
        Fragment codeFragment = null;
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && "CardCodeFragment".equals(fragment.getTag()) &&
                        fragment instanceof CardCodeFragment) {
                    codeFragment = fragment;
                    break;
                }
            }
        }
        if (codeFragment == null) {
            codeFragment = new CardCodeFragment();
        }
        Bundle voiceDialcfg = new Bundle();
        if (presenter.isVoiceDialShown()) {
            // 是否要展示语音验证码
            voiceDialcfg.putBoolean(LoginPresenter.KEY_SHOW_VOICE_DIAL, presenter.isVoiceDialShown());
            // 语音验证码号码
            voiceDialcfg.putString(LoginPresenter.KEY_VOICE_DIAL_CONTENT, presenter
                    .getVoiceDialContent());
            codeFragment.setArguments(voiceDialcfg);
        }
        // 清空状态
        presenter.setVoiceDial(false, "");

        // 重新设置codeFragment的参数
        Bundle oldCfg = codeFragment.getArguments();
        if (oldCfg == null) {
            codeFragment.setArguments(voiceDialcfg);
        } else {
            oldCfg.putAll(voiceDialcfg);
        }

        return codeFragment;
    }

	/**
	 * 初始化状态
	 */
	private void chooseInitialStep() {
		// When AvailableState reports available, the flow always starts on the phone step.
		// Otherwise it starts on the password step if the stored login way is "2", else on the
		// phone step; -1 stands for no previous step.
		if (AvailableState.isAvailable()) {
			switchFragment(-1, 2, null);
		} else {
			String loginName = presenter.getStoredLoginName();
			if ("2".equals(loginName)) {
				switchFragment(-1, 3, null);
			} else {
				switchFragment(-1, 2, null);
			}
		}
	}

    /**
     * The close container is made visible first and is hidden only on step 4 when the password-set
     * flag is not "1". The top padding is 30dp for the code and captcha steps and 14dp for the
     * others, converted through DensityUtil.
     */
    private void updateTitleForStep(int nextStep) {
        titleBarCloseContainer.setVisibility(View.VISIBLE);
        switch (nextStep) {
            case 1: // 输入验证码
                // Step 1 is the only step that shows the back container, which matches
                // backListener acting there.
                titleBarBackContainer.setVisibility(View.VISIBLE);
                titleView.setText(this.getString(R.string.one_login_str_input_code));
                fragmentContainer.setPadding(0, DensityUtil.dp2px(this, 30), 0, 0);
                break;
            case 2: // 输入手机号
                titleView.setText(this.getString(R.string.one_login_str_login));
                titleBarBackContainer.setVisibility(View.INVISIBLE);
                fragmentContainer.setPadding(0, DensityUtil.dp2px(this, 14), 0, 0);
                break;
            case 3: // 输入密码
                titleView.setText(this.getString(R.string.one_login_str_input_password));
                titleBarBackContainer.setVisibility(View.INVISIBLE);
                fragmentContainer.setPadding(0, DensityUtil.dp2px(this, 14), 0, 0);
                break;
            case 5: // 输入图形验证码
                // Entering the picture-captcha step clears any error left by the previous step.
                hideError();
                titleBarBackContainer.setVisibility(View.INVISIBLE);
                titleView.setText(this.getString(R.string.one_login_str_input_photo_code));
                titleBarBackContainer.setVisibility(View.INVISIBLE);
                fragmentContainer.setPadding(0, DensityUtil.dp2px(this, 30), 0, 0);
                break;
            case 4: // 设置密码
                titleView.setText(this.getString(R.string.one_login_str_set_password));
                titleBarBackContainer.setVisibility(View.INVISIBLE);
                // Without the "1" flag the close control is hidden, and onKeyDown also consumes
                // back on this step. Together they keep the user on the set-password step until it
                // ends the flow.
                if ("1".equals(presenter.getPasswordSetFlag())) {
                    titleBarCloseContainer.setVisibility(View.VISIBLE);
                } else {
                    titleBarCloseContainer.setVisibility(View.INVISIBLE);
                }

                fragmentContainer.setPadding(0, DensityUtil.dp2px(this, 14), 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Reuses a tagged CardPhoneFragment or creates one, then merges location and the launching
     * intent's extras into its arguments. putAll overwrites same-named keys, so a reused fragment
     * gets the current values.
     */
    public Fragment findOrCreatePhoneFragment(FragmentManager fm) {
        Fragment fragment = null;
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment phoneFragment : fragments) {
                if (phoneFragment != null && "CardPhoneFragment".equals(phoneFragment.getTag())
                        && phoneFragment instanceof CardPhoneFragment) {
                    fragment = phoneFragment;
                    break;
                }
            }
        }
        if (fragment == null) {
            fragment = new CardPhoneFragment();
        }
        Bundle cfg = new Bundle();
        cfg.putString(LoginPresenter.KEY_LAT, presenter.getLat());
        cfg.putString(LoginPresenter.KEY_LNG, presenter.getLng());
        cfg.putBundle(LoginPresenter.KEY_BUNDLE, CoreController.getBundle());
        Bundle oldCfg = fragment.getArguments();
        if (oldCfg == null) {
            fragment.setArguments(cfg);
        } else {
            oldCfg.putAll(cfg);
        }
        return fragment;
    }

    /**
     * Same lookup and merge as the phone fragment, plus the auto-login-by-password flag.
     */
    public Fragment findOrCreatePasswordLoginFragment(FragmentManager fm) {
        Fragment fragment = null;
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null && "CardPasswordLoginFragment".equals(f.getTag())
                        && f instanceof CardPasswordLoginFragment) {
                    fragment = f;
                    break;
                }
            }
        }
        if (fragment == null) {
            fragment = new CardPasswordLoginFragment();
        }
        Bundle cfg = new Bundle();
        cfg.putString(LoginPresenter.KEY_LAT, presenter.getLat());
        cfg.putString(LoginPresenter.KEY_LNG, presenter.getLng());
        cfg.putBundle(LoginPresenter.KEY_BUNDLE, CoreController.getBundle());
        cfg.putBoolean(LoginPresenter.KEY_AUTO_LOGIN_BY_PW, presenter
                .isAutoLoginByPassword());
        Bundle oldCfg = fragment.getArguments();
        if (oldCfg == null) {
            fragment.setArguments(cfg);
        } else {
            oldCfg.putAll(cfg);
        }
        return fragment;
    }

    /**
     * Always builds a new fragment rather than reusing one. It gets the same arguments as the
     * password-login fragment.
     */
    public Fragment createPasswordSetFragment() {
        Fragment fragment = new CardPasswordSetFragment();
        Bundle cfg = new Bundle();
        cfg.putString(LoginPresenter.KEY_LAT, presenter.getLat());
        cfg.putString(LoginPresenter.KEY_LNG, presenter.getLng());
        cfg.putBundle(LoginPresenter.KEY_BUNDLE, CoreController.getBundle());
        cfg.putBoolean(LoginPresenter.KEY_AUTO_LOGIN_BY_PW, presenter
                .isAutoLoginByPassword());
        fragment.setArguments(cfg);

        return fragment;
    }

    /**
     * Always new. The previous step is passed under KEY_PRE_MAINSTAT.
     */
    public Fragment createCaptchaFragment(int preStatus) {
        Fragment fragment = new CardCaptchaFragment();
        Bundle cfg = new Bundle();
        cfg.putInt(LoginPresenter.KEY_PRE_MAINSTAT, preStatus);
        fragment.setArguments(cfg);
        return fragment;
    }


    /**
     * RESULT_OK tells the launching activity the login finished.
     */
    @Override
    public void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window padding, width and dim are applied before super.onCreate and before any content
        // is set.
        initWindow();

        super.onCreate(savedInstanceState);

        // The manager must exist before the presenter. The presenter's constructor calls
        // addLifeCycle, which writes into this manager.
        delegates = new ActivityDelegateManager(this);
        presenter = new LoginPresenter(this);

        // Dispatching create before the first step is chosen loads lat, lng and the CoreController
        // bundle, which the first fragment's arguments read.
        delegates.dispatchCreate();

        setContentView(R.layout.one_login_layout_a_card_login_dialog);

        initViews();
        // initViews must run first, because chooseInitialStep ends in updateTitleForStep, which
        // uses the title views and container.
        chooseInitialStep();

        Omega.trackEvent("tone_p_x_account_login_sw");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Delegates get onDestroy after the framework's own destroy. The presenter's delegate
        // releases the sound engine here.
        delegates.dispatchDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the set-password step (4), the back key is consumed and the activity stays open.
        // Other keys and steps use the default handling.
        if (Integer.parseInt(Build.VERSION.SDK) > 5 && keyCode == KeyEvent.KEYCODE_BACK) {
            // 设置密码时屏蔽返回键
            if (presenter.getStatus() == 4) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onPause() {
        super.onPause();
        delegates.dispatchPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegates.dispatchResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        delegates.dispatchStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        delegates.dispatchStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    /**
     * Insets the window 54dp on each side, stretches it to full width, and dims what lies behind
     * it to 0.4.
     */
    private void initWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(DensityUtil.dp2px(this, 54), 0, DensityUtil.dp2px(this, 54), 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.4f;
        window.setAttributes(lp);
    }

    private void initViews() {

        fragmentContainer = findViewById(R.id.login_fragment_container);

        titleView = (TextView) findViewById(R.id.login_title);

        cancelButton = (ImageView) findViewById(R.id.login_cancel_btn);
        cancelButton.setOnClickListener(closeListener);

        titleBarCloseContainer = findViewById(R.id.login_titlebar_close_container);
        titleBarCloseContainer.setOnClickListener(closeListener);

        backButton = (ImageView) findViewById(R.id.login_title_back);
        backButton.setOnClickListener(backListener);

        titleBarBackContainer = findViewById(R.id.login_titlebar_back_container);
        titleBarBackContainer.setOnClickListener(backListener);
        // The back container starts hidden; updateTitleForStep shows it only on step 1.
        titleBarBackContainer.setVisibility(View.INVISIBLE);

        errorView = (TextView) findViewById(R.id.login_err_pop);

    }


    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void showError(String err) {
        // The error stays visible until hideError is called, which happens on entering the captcha
        // step or when a fragment calls it.
        errorView.setText(err);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
	public void setVoiceDial(boolean show, String content) {
		presenter.setVoiceDial(show, content);
	}

    @Override
    public void setAutoLoginByPassword(boolean isAutoLoginByPassword) {
        presenter.setAutoLoginByPassword(isAutoLoginByPassword);
    }
}

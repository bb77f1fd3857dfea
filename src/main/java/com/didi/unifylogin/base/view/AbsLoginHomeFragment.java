/*
 * Base for login home screens, shared by a presenter type that supplies third-party login entries
 * and handles confirm and help clicks. initView builds the screen: it fills the third-party entry
 * list, sets up the legal-agreement checkbox, applies styling and the skip and navigation options,
 * and then builds the agreement sentence. The agreement checkbox and the LoginStore law-checked
 * flag are kept in step, and isLawChecked gates third-party logins. When that check fails,
 * showLawTipShake shakes the agreement row and then shows the tip view. Subclasses turn the
 * agreement behaviour on by overriding isLawEnabled and shouldShowCheckboxContainer.
 */
package com.didi.unifylogin.base.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.component.ThirdPartLoginPresenter;
import com.didi.unifylogin.component.ThirdPartLoginView;
import com.didi.unifylogin.presenter.ability.ILoginHomePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.customview.LoginTipView;
import com.didi.unifylogin.view.ability.ILoginHomeView;
import com.didi.unifylogin.view.adpter.ThirdPartyEntranceAdapter;

import java.util.List;

public abstract class AbsLoginHomeFragment<P extends ILoginHomePresenter> extends AbsLoginBaseFragment<P>
        implements ILoginHomeView {

    public TextView problemsView;
    public LoginTipView tipView;
    public View extraView;
    public LinearLayout lawLayout;
    public RelativeLayout shakeView;
    public RelativeLayout checkboxContainer;
    public RelativeLayout thirdPartContainer;
    public CheckBox lawCheckBox;
    public ThirdPartLoginView thirdPartLoginView;
    public TextView agreementView;
    public SpannableStringBuilder agreementText;
    /**
     * Holds the most recent shake animation so that a new request can be ignored while one is
     * still running.
     */
    private ObjectAnimator lawShakeAnimator;

    @Override
    public FragmentBgStyle getBackgroundStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    public void initThirdPartyLogin() {
        // The list is captured by the click listener below, so each clicked position indexes this
        // same list. A null or empty list hides the whole third-party area.
        final List<AbsThirdPartyLoginBase> thirdPartyLoginList = presenter.getThirdPartyLoginList();
        if (thirdPartyLoginList != null && thirdPartyLoginList.size() > 0) {
            thirdPartLoginView.bindView(this);
            thirdPartLoginView.setData(
                    thirdPartyLoginList,
                    new ThirdPartyEntranceAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A third-party login cannot start until the agreement counts as
                            // accepted. Otherwise the row shakes and the click is dropped.
                            if (!isLawChecked()) {
                                showLawTipShake();
                                return;
                            }
                            final AbsThirdPartyLoginBase loginBase = thirdPartyLoginList.get(position);
                            new LoginOmegaUtil("pub_p_x_login_social_ck", loginBase)
                                    .add("social", loginBase.getChannel())
                                    .send();
                            final ThirdPartLoginPresenter loginPresenter = thirdPartLoginView.getPresenter();
                            // The entry view may not have a presenter yet. In that case the click
                            // is logged and ignored rather than failing.
                            if (loginPresenter == null) {
                                LoginLog.write(tag + "ThirdPartLoginView item click but ThirdPartLoginPresenter is null");
                                return;
                            }
                            loginPresenter.startLogin(loginBase, false);
                        }
                    }
            );
            thirdPartLoginView.setVisibility(View.VISIBLE);
            thirdPartContainer.setVisibility(View.VISIBLE);
        } else {
            thirdPartContainer.setVisibility(View.GONE);
        }
    }

    public void hideThirdPartLogin() {
        thirdPartContainer.setVisibility(View.GONE);
    }

    /**
     * Hides the third-party entries, the only other login option this class manages.
     */
    public void hideOtherLogins() {
        hideThirdPartLogin();
    }

    public void setPrivacyVisible(boolean visible) {
        if (lawLayout != null) {
            lawLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCountryCodeVisible(boolean visible) {
        // Safe to call before the root view exists. It then does nothing.
        View countryCode = rootView == null ? null : rootView.findViewById(R.id.tv_switch_country_code);
        if (countryCode != null) {
            countryCode.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLawTipShake() {
        // Only applies when a subclass enables the agreement. Repeated taps during a running shake
        // are ignored, so they do not restart the animation from a shifted position.
        if (isLawEnabled()) {
            if (lawShakeAnimator != null && lawShakeAnimator.isRunning()) {
                return;
            }
            // The current offset is used as the resting point, so the row returns to where it was
            // rather than to zero.
            float startPosition = shakeView.getTranslationX();
            // One cycle moves start → +20 → start → -20 → start over 200 ms. A repeat count of 2
            // gives 3 cycles, about 600 ms in total.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(shakeView, "translationX", startPosition, 20f, startPosition, -20f, startPosition);
            lawShakeAnimator = objectAnimator;
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setDuration(200);
            objectAnimator.setRepeatCount(2);
            objectAnimator.start();
            // The listener is attached after start() but still receives the end callback, because
            // the animation finishes on a later frame. The tip appears only after the last cycle.
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    tipView.show();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Subclass hook that defaults to false. With it false, the container is made INVISIBLE, and
     * isLawChecked then treats the agreement as accepted.
     */
    public boolean shouldShowCheckboxContainer() {
        return false;
    }

    /**
     * Defaults to false, which turns off the checkbox setup, the shake and the agreement gate.
     */
    public boolean isLawEnabled() {
        return false;
    }

    public String getHintText() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        initThirdPartyLogin();
        // A logged-in state pre-marks the agreement as accepted in the shared store. The checkbox
        // widget itself is not changed here.
        if (isLawEnabled()) {
            checkboxContainer.setVisibility(shouldShowCheckboxContainer() ? View.VISIBLE : View.INVISIBLE);
            if (LoginPreferredConfig.isLoggedIn()) {
                LoginStore.getInstance().setLawChecked(true);
            }
        }
        problemsView.setVisibility(LoginPreferredConfig.isGuideEnabled() ? View.VISIBLE : View.GONE);

        // Styling runs after the visibility choices above, so it sees the final visible views.
        BaseViewUtil.applyStyle(rootView, mainHandler, engineSupported);

        if (LoginPreferredConfig.isPhoneLoginEnabled()) {
            setJumpVisible(true);
            setJumpText(getString(R.string.login_unify_jump));
            setJumpClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipLogin();
                }
            });
        }

        setNavigationStyle(LoginPreferredConfig.isPasswordLoginEnabled());

        initAgreementText();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // The presenter refreshes first, then the login controller refreshes with false.
        getLoginController().refresh(false);
    }

    @Override
    public boolean isLawChecked() {
        // Returns true when the agreement is disabled or either the checkbox or its container is
        // not visible. Only a visible, enabled checkbox that is unchecked blocks login.
        return !isLawEnabled() || lawCheckBox.getVisibility() != View.VISIBLE
                || checkboxContainer.getVisibility() != View.VISIBLE
                || lawCheckBox.isChecked();
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onConfirmClick();
                new LoginOmegaUtil("pub_login_confirm_ck").send();
            }
        });
        problemsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginOmegaUtil("pub_problems_encountered_ck").send();
                presenter.onProblemsClick();
            }
        });

        if (isLawEnabled()) {
            lawLayout.findViewById(R.id.ll_cb_law)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The store receives the negation of the state before the toggle, and
                            // the next line flips the box. Both therefore end up holding the same
                            // new value.
                            LoginStore.getInstance().setLawChecked(!lawCheckBox.isChecked());
                            lawCheckBox.setChecked(!lawCheckBox.isChecked());
                        }
                    });
            lawCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles before its click listener runs, so isChecked here is
                    // already the new state. Checking the box hides a tip that is still showing.
                    if (lawCheckBox.isChecked() && tipView != null && tipView.getVisibility() == View.VISIBLE) {
                        tipView.setVisibility(View.GONE);
                    }
                    LoginStore.getInstance().setLawChecked(lawCheckBox.isChecked());
                }
            });
        }
    }

    private void initAgreementText() {
        // each flag is true when its entry is not configured at all
        boolean showAgeLimit = LoginPreferredConfig.getTertiaryIconRes() != -1
                || !TextUtils.isEmpty(LoginPreferredConfig.getTitleText());
        showAgeLimit = !showAgeLimit;
        boolean showThirdLaw = LoginPreferredConfig.getSecondaryIconRes() != -1
                || !TextUtils.isEmpty(LoginPreferredConfig.getPrimaryText());
        showThirdLaw = !showThirdLaw;

        String agreeHintString = getString(R.string.login_unify_str_agree);
        agreementText = new SpannableStringBuilder();

        // Runs when the first entry is configured. It appends the hint and the entry text, then
        // colours that entry and makes it clickable. For example, with a 5-char hint and an 8-char
        // entry, both spans cover 5..13.
        if (!showAgeLimit) {
            // A non-empty title text takes precedence. Otherwise the resource id is resolved to a
            // string.
            String ageLimitString = TextUtils.isEmpty(LoginPreferredConfig.getTitleText()) ?
                    getString(LoginPreferredConfig.getTertiaryIconRes())
                    : LoginPreferredConfig.getTitleText();

            agreementText.append(agreeHintString).append(ageLimitString);

            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The click opens the subtitle text as a web page only when it is set. The
                    // click event is sent either way.
                    if (!TextUtils.isEmpty(LoginPreferredConfig.getSubtitleText())) {
                        LoginLog.write(tag + " click LawUrl");
                        CertificationController.openWebPage(getActivity(), LoginPreferredConfig.getSubtitleText());
                    }
                    new LoginOmegaUtil("tone_p_x_login_law_ck").send();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // super is not called, so the default link colour and underline are not
                    // applied. The yellow colour comes from the ForegroundColorSpan instead.
                    ds.setUnderlineText(false);
                }
            };

            agreementText.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.login_unify_color_common_yellow)),
                    agreeHintString.length(),
                    agreementText.toString().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            agreementText.setSpan(span, agreeHintString.length(), agreementText.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!showThirdLaw) {
            String thirdLawText = TextUtils.isEmpty(LoginPreferredConfig.getPrimaryText()) ?
                    getString(LoginPreferredConfig.getSecondaryIconRes())
                    : LoginPreferredConfig.getPrimaryText();
            int spanStart;

            // When the first entry is absent the builder is still empty, so this entry gets its
            // own leading hint.
            if (showAgeLimit) {
                spanStart = agreeHintString.length();

                agreementText.append(agreeHintString).append(thirdLawText);
            } else {
                // The +1 skips the one-char separator appended next. For example, if the text so
                // far is 13 chars, the separator sits at 13 and the span starts at 14.
                spanStart = agreementText.toString().length() + 1;

                agreementText.append("、").append(thirdLawText);
            }

            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!TextUtils.isEmpty(LoginPreferredConfig.getSecondaryText())) {
                        CertificationController.openWebPage(getActivity(), LoginPreferredConfig.getSecondaryText());
                    }
                    new LoginOmegaUtil("tone_p_x_login_law_ck").send();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };

            agreementText.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.login_unify_color_common_yellow)),
                    spanStart,
                    agreementText.toString().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            agreementText.setSpan(span, spanStart, agreementText.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Subclasses see the finished text before it is shown. When neither entry is configured,
        // the text is empty but is still passed on and set.
        onAgreementTextReady(agreementText);
        if (null != agreementView) {
            // LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
            // highlight stops the tapped span from getting a coloured background.
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementView.setHighlightColor(getResources().getColor(android.R.color.transparent));
            agreementView.setText(agreementText);
        }
    }

    /**
     * Empty hook called once per initAgreementText, after both entries are appended.
     */
    public void onAgreementTextReady(SpannableStringBuilder agreementText) {

    }
}

/*
 * Renders the recommended third-party login home screen. createContentView binds the inflated
 * views to fields declared in the home-fragment base, and this class supplies the state,
 * presenter, checkbox rule and confirm action. The presenter can enable the login button with a
 * label through enableLoginButton, and saveToken writes a token to the messenger. Agreement text
 * arriving through onAgreementTextReady also decides whether the law layout is shown.
 */
package com.didi.unifylogin.view;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.view.AbsLoginHomeFragment;
import com.didi.unifylogin.presenter.RecommendThirdBasePresenterAbs;
import com.didi.unifylogin.presenter.ability.IThirdLoginPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IRecommendThirdView;

public class RecommendThirdFragment extends AbsLoginHomeFragment<IThirdLoginPresenter> implements IRecommendThirdView {


    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_RECOMMEND_THIRD;
    }

    @Override
    public boolean isLawEnabled() {
        return true;
    }

    @Override
    public boolean shouldShowCheckboxContainer() {
        // The checkbox container is shown only when LoginPreferredConfig has a non-empty title
        // text; TextUtils.isEmpty treats null as empty too.
        return !TextUtils.isEmpty(LoginPreferredConfig.getTitleText());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_third_recommend, container, false);
        thirdPartContainer = view.findViewById(R.id.rl_third_party_hint);
        thirdPartLoginView = view.findViewById(R.id.third_Part_Login);
        nextButton = view.findViewById(R.id.btn_next);
        problemsView = view.findViewById(R.id.text_login_with_problem);
        topInfoView = view.findViewById(R.id.login_top_view);
        extraView = view.findViewById(R.id.login_home_content_view);
        agreementView = view.findViewById(R.id.tv_law);
        lawCheckBox = view.findViewById(R.id.cb_law);
        tipView = view.findViewById(R.id.law_tip_view);
        lawLayout = view.findViewById(R.id.law_layout);
        checkboxContainer = view.findViewById(R.id.ll_cb_law);
        shakeView = view.findViewById(R.id.ll_law);
        return view;
    }

    @Override
    public IThirdLoginPresenter createPresenter() {
        return new RecommendThirdBasePresenterAbs(this, getContext());
    }

    @Override
    public void initView() {
        super.initView();
        // The page name for the show event is derived from the messenger's scene.
        new LoginOmegaUtil("pub_login_recommendpage_sw")
                .add("page", LoginOmegaUtil.getPageName(messenger.getScene()))
                .send();
    }

    @Override
    public void enableLoginButton(String btnText) {
        // Enables the button and sets its label in one step, using the text the presenter passes.
        nextButton.setEnabled(true);
        nextButton.setBtnText(btnText);
    }

    @Override
    public void saveToken(String token) {
        messenger.setToken(token);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // setOnClickListener replaces any listener already on the view, so this one takes over
        // from anything super.bindListeners may have put on nextButton.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLoginClick();
                new LoginOmegaUtil("pub_login_confirm_ck").send();
            }
        });
    }

    @Override
    public void onAgreementTextReady(SpannableStringBuilder ssb) {
        super.onAgreementTextReady(ssb);
        // A null builder returns after the base handling and leaves the law layout's visibility
        // unchanged.
        if (ssb == null) return;
        // Empty text hides the law layout with GONE, and any text shows it; a one-character
        // agreement, for example, makes it VISIBLE.
        lawLayout.setVisibility(ssb.toString().length() > 0
                ? View.VISIBLE : View.GONE);
    }
}

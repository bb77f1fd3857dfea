/*
 * Shows one-key login for a phone number taken from OneKeyLoginHelper, along with its vendor and
 * an agreement line that gets extra clickable policy links appended. onCreateView binds views,
 * many into fields inherited from AbsLoginHomeFragment. initView fills them from
 * OneKeyLoginHelper.getPhoneModel() and decides which alternative entries show. bindListeners
 * routes taps to the presenter and sends LoginOmegaUtil events. onAgreementTextReady first lets
 * the parent handle the text, then appends the vendor's policy when the model names one and a
 * fixed third-party policy, and shows the law layout only if the result is non-empty. Each resume
 * clears the helper's error code to 0.
 */
package com.didi.unifylogin.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginHomeFragment;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.presenter.OneKeyLoginPresenter;
import com.didi.unifylogin.presenter.ability.IOneKeyLoginPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IOneKeyLoginView;

public class OneKeyLoginFragment extends AbsLoginHomeFragment<IOneKeyLoginPresenter> implements IOneKeyLoginView {

    /**
     * The three static accessors all return the same presenter field; they differ only in name.
     */
    public static ILoginBasePresenter getEditPhonePresenter(OneKeyLoginFragment fragment) {
        return fragment.presenter;
    }

    public static ILoginBasePresenter getOtherPhonePresenter(OneKeyLoginFragment fragment) {
        return fragment.presenter;
    }

    public static ILoginBasePresenter getProblemPresenter(OneKeyLoginFragment fragment) {
        return fragment.presenter;
    }

    private TextView prePhoneText;
    private View otherWayLayout;
    private TextView otherPhoneWayText;
    private TextView problemText;
    private ImageView editPhoneIcon;
    private TextView vendorInfoText;
    private TextView vendorLawText;

    private TextView thirdPartyHintText;

    /**
     * isVisible true shows the other-way block and hides the problems link, edit icon and
     * third-party hint; false does the reverse. With guides disabled, otherWayLayout and
     * problemsView both stay GONE whatever isVisible is. Example: guide on and isVisible false
     * gives otherWay GONE, problems VISIBLE, edit icon VISIBLE, hint VISIBLE.
     */
    private void setOtherWayVisible(boolean isVisible) {

        if (LoginPreferredConfig.isGuideEnabled()) {
            otherWayLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            problemsView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        } else {
            otherWayLayout.setVisibility(View.GONE);
            problemsView.setVisibility(View.GONE);
        }
        editPhoneIcon.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        thirdPartyHintText.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_ONE_KEY;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_one_key, container, false);
        // Fields assigned here without a local declaration, such as nextButton, lawCheckBox,
        // agreementView and lawLayout, are inherited; this fragment supplies them from its own
        // layout.
        thirdPartContainer = view.findViewById(R.id.rl_third_party_hint);
        thirdPartLoginView = view.findViewById(R.id.third_Part_Login);
        nextButton = view.findViewById(R.id.btn_next);
        problemsView = view.findViewById(R.id.text_login_with_problem);
        prePhoneText = view.findViewById(R.id.text_pre_phone);
        lawLayout = view.findViewById(R.id.law_layout);
        shakeView = view.findViewById(R.id.ll_law);
        lawCheckBox = view.findViewById(R.id.cb_law);
        agreementView = view.findViewById(R.id.tv_law);
        // Pre-checked only when isForgotPasswordEnabled() and the stored law-checked flag are both
        // true; if either is false the box starts unchecked.
        lawCheckBox.setChecked(LoginPreferredConfig.isForgotPasswordEnabled() && LoginStore.getInstance().isLawChecked());
        agreementView.setText(LoginPreferredConfig.getTitleText());
        checkboxContainer = view.findViewById(R.id.ll_cb_law);
        tipView = view.findViewById(R.id.law_tip_view);
        vendorLawText = view.findViewById(R.id.tv_vendor_law);
        editPhoneIcon = view.findViewById(R.id.img_edit_phone);
        vendorInfoText = view.findViewById(R.id.tv_vendor_info);
        topInfoView = view.findViewById(R.id.login_top_view);
        extraView = view.findViewById(R.id.login_home_content_view);
        otherWayLayout = view.findViewById(R.id.login_unify_new_other_way_layout);
        otherPhoneWayText = view.findViewById(R.id.login_unify_other_phone_way);
        problemText = view.findViewById(R.id.login_unify_new_problem_text);
        thirdPartyHintText = view.findViewById(R.id.tv_third_hint);

        return view;
    }


    @Override
    public void showToast(String msg) {

    }

    @Override
    public boolean isOneKeyLogin() {
        return true;
    }

    @Override
    public void showTip(String msg) {

    }

    @Override
    public void showErrorMessage(String errMsg) {

    }

    @Override
    public boolean shouldShowCheckboxContainer() {
        // With a phone model present, the checkbox shows only if the vendor supplies a law name,
        // and the title text is ignored. Without a model it falls back to whether getTitleText()
        // is non-empty.
        OneKeyPhoneModel model = OneKeyLoginHelper.getPhoneModel();

        if (model != null) {
            return !TextUtils.isEmpty(model.getLawName());
        }
        return !TextUtils.isEmpty(LoginPreferredConfig.getTitleText());
    }

    @Override
    public IOneKeyLoginPresenter createPresenter() {
        return new OneKeyLoginPresenter(this, getContext());
    }


    @Override
    public void initView() {
        super.initView();
        OneKeyPhoneModel model = OneKeyLoginHelper.getPhoneModel();

        // When no model is available, the phone and vendor views are left untouched.
        if (model != null) {
            String str = model.getPhone();
            prePhoneText.setText(str);
            // getVendor() fills the format placeholder in login_unify_login_vendor.
            vendorInfoText.setText(String.format(getString(R.string.login_unify_login_vendor), model.getVendor()));
        }
        // Whether auto-fill is enabled decides which entries show; setOtherWayVisible maps that
        // flag to each view.
        setOtherWayVisible(LoginPreferredConfig.isAutoFillEnabled());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so any error code set earlier is cleared back to 0.
        OneKeyLoginHelper.setErrorCode(0);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // The edit icon and the other-phone text both lead to goToInputPhone but send different
        // event names, so the two taps stay distinguishable.
        editPhoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginOmegaUtil("pub_pas_one_click_login_icon_ck").send();
                presenter.goToInputPhone();
            }
        });
        otherPhoneWayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginOmegaUtil("pub_passport_app_login_other_number_ck").send();
                presenter.goToInputPhone();
            }
        });
        problemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginOmegaUtil("pub_problems_encountered_ck").send();
                presenter.onLoginProblem();
            }
        });
    }

    @Override
    public void onAgreementTextReady(SpannableStringBuilder agreementBuilder) {
        super.onAgreementTextReady(agreementBuilder);


        // A null builder returns here, so neither link is appended and lawLayout keeps its current
        // visibility.
        if (agreementBuilder == null) {
            return;
        }

        final OneKeyPhoneModel phoneModel = OneKeyLoginHelper.getPhoneModel();
        int startIndex = 0;
        int endIndex = 0;

        // Example: the builder holds 10 chars and the appended text "、《X》" is 4 chars. startIndex
        // is 11 to skip the separator and endIndex is 14, so only 《X》 is coloured and clickable.
        // With an empty builder the agree string is prepended instead, and startIndex is that
        // string's length.
        if (phoneModel != null && !TextUtils.isEmpty(phoneModel.getLawName())) {
            int length = agreementBuilder.toString().length();
            String thridLawit = length > 0 ? String.format("、《%s》", phoneModel.getLawName()) : getString(R.string.login_unify_str_agree) + String.format("《%s》", phoneModel.getLawName());

            if (length > 0) {
                startIndex = length + 1;
            } else {
                startIndex = getString(R.string.login_unify_str_agree).length();
            }
            agreementBuilder.append(thridLawit);
            endIndex = agreementBuilder.toString().length();
            // phoneModel is final so the span can read it on click; a tap does nothing when the
            // law URL is empty.
            ClickableSpan vendorClickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!TextUtils.isEmpty(phoneModel.getLawUrl())) {
                        CertificationController.openUrl(getActivity(), phoneModel.getLawUrl());
                        new LoginOmegaUtil("pub_pas_one_click_login_law_link_ck").add("law_link", phoneModel.getVendor()).send();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            // Both spans cover the same range; SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later
            // from taking on the colour or the click.
            agreementBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_unify_color_common_yellow)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementBuilder.setSpan(vendorClickSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The fixed third-party policy is always appended, after the vendor link if one was added,
        // using the same separator and index rule.
        String thirdLawvendor = context.getString(R.string.login_unify_one_key_login_third_policy);
        // Re-read because the builder may have grown in the block above.
        int length = agreementBuilder.toString().length();
        startIndex = 0;
        if (length > 0) {
            startIndex = length + 1;
        }
        agreementBuilder.append(length > 0 ? ("、" + thirdLawvendor) : thirdLawvendor);
        endIndex = agreementBuilder.toString().length();

        ClickableSpan vendorClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens a fixed address rather than a URL from the phone model, and logs that same
                // address as law_link.
                CertificationController.openUrl(getActivity(), "https://short.example/PORjpr");
                new LoginOmegaUtil("pub_pas_one_click_login_law_link_ck").add("law_link", "https://short.example/PORjpr").send();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        agreementBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_unify_color_common_yellow)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementBuilder.setSpan(vendorClickSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The law section's visibility follows whether any agreement text ended up in the builder.
        if (agreementBuilder.toString().length() > 0) {
            lawLayout.setVisibility(View.VISIBLE);
        } else {
            lawLayout.setVisibility(View.GONE);
        }
    }
}

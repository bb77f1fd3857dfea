/*
 * Runs the phone-number entry screen of the login home. createView binds the phone input, error
 * text and agreement views, and presets the agreement checkbox from config and the stored
 * double-identity flag. initView prefills the number from the messenger. bindListeners attaches
 * two watchers: one drives the next button and one clears any shown error. The LoginPhonePresenter
 * made in createPresenter reports back through showPhoneError, or through showRoleList, which
 * shows a role picker, stores the chosen role id and routes by that role's login type.
 */
package com.didi.unifylogin.view;

import android.animation.Animator;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.view.AbsLoginHomeFragment;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.presenter.LoginPhonePresenter;
import com.didi.unifylogin.presenter.ability.IInputPhonePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.LoginPhoneTextWatcher;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IInputPhoneView;

import java.util.List;

public class InputPhoneFragment extends AbsLoginHomeFragment<IInputPhonePresenter> implements IInputPhoneView {

    public EditText phoneInput;
    public TextView errorText;
    public LinearLayout inputPhoneLayout;
    public View inputShadowLayout;

    /**
     * Holds the list most recently passed to showRoleList; the item click handler checks positions
     * against it.
     */
    public List<GateKeeperResponse.Role> roleList;

    @Override
    public void showRoleList(final List<GateKeeperResponse.Role> roles) {
        roleList = roles;
        LoginChoicePopUtil.show(activity, LoginChoicePopUtil.buildItems(roles),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                            long id) {
                        // The role id is saved only for a position inside roleList; routing below
                        // runs for every click.
                        if (position < roleList.size()) {
                            int role = roles.get(position).id;
                            // Stored in the shared LoginStore instance before the presenter
                            // routes, so the choice is already recorded when routing starts.
                            LoginStore.getInstance().saveRoleId(role);
                            LoginLog.log(tag + " selectDoubleIdentity role:" + role);
                        }

                        // Routing follows the login_type of the clicked role, not a fixed flow.
                        presenter.routeByLoginType(roles.get(position).login_type);
                    }
                },
                null
        );
        // This event is sent each time the picker is shown, not when a role is chosen.
        new LoginOmegaUtil("tone_p_x_login_role_sw").send();
    }

    @Override
    public LoginState getState() {
        return LoginState.STATE_INPUT_PHONE;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated against the container with attachToRoot false, so the container's layout params
        // apply while the fragment machinery does the attaching.
        View view = inflater.inflate(R.layout.login_unify_fragment_phone, container, false);

        titleView = view.findViewById(R.id.tv_title);
        subTitleView = view.findViewById(R.id.tv_sub_title);
        thirdPartLoginView = view.findViewById(R.id.third_Part_Login);
        thirdPartContainer = view.findViewById(R.id.rl_third_party_hint);
        // Binds the messenger-chosen text adapter to the context before the agreement text below
        // is set.
        LoginPreferredConfig.getTextAdapter(messenger).bind(context);
        phoneInput = view.findViewById(R.id.et_phone);
        nextButton = view.findViewById(R.id.btn_next);
        lawLayout = view.findViewById(R.id.law_layout);
        shakeView = view.findViewById(R.id.ll_law);
        lawCheckBox = view.findViewById(R.id.cb_law);
        agreementView = view.findViewById(R.id.tv_law);

        // Checked only when forgot-password is enabled and the store reports a double identity;
        // either being false leaves it unchecked.
        lawCheckBox.setChecked(LoginPreferredConfig.isForgotPasswordEnabled()
                                       && LoginStore.getInstance().isDoubleIdentity());
        agreementView.setText(LoginPreferredConfig.getTitleText());

        checkboxContainer = view.findViewById(R.id.ll_cb_law);
        tipView = view.findViewById(R.id.law_tip_view);
        errorText = view.findViewById(R.id.login_unify_phone_error_text);
        problemsView = view.findViewById(R.id.txt_login_with_problem);
        inputPhoneLayout = view.findViewById(R.id.input_phone_layout);
        inputShadowLayout = view.findViewById(R.id.phone_input_shadow_layout);
        topInfoView = view.findViewById(R.id.login_top_view);
        contentView = view.findViewById(R.id.login_home_content_view);

        return view;
    }

    @Override
    public boolean shouldShowCheckboxContainer() {
        // The checkbox container is shown only when the title text is non-empty. The same text
        // labels agreementView.
        return !TextUtils.isEmpty(LoginPreferredConfig.getTitleText());
    }

    @Override
    public String getPhone() {
        if (phoneInput != null) {
            // Returns the text passed through PhoneUtils.formatPhone rather than the raw field
            // content, or null before the view exists.
            return PhoneUtils.formatPhone(phoneInput.getText().toString());
        } else {
            return null;
        }
    }

    @Override
    public void setPhone(String phone) {
        if (phoneInput != null) {
            phoneInput.setText(phone);
        }
    }

    @Override
    public boolean isThirdPartyEmpty() {
        // Treats both a null list and a list of size 0 as having no third-party login types.
        return ThirdPartyLoginManager.getLoginTypes() == null
                || ThirdPartyLoginManager.getLoginTypes().size() <= 0;
    }

    @Override
    public void showPhoneError(String error) {
        // Shows the message, swaps the input to the error background, and shakes the shadow layout
        // from its current translationX; the animation listener does nothing.
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(error);
        inputPhoneLayout.setBackgroundResource(R.drawable.login_unify_edit_phone_error_layout_bg);
        BaseViewUtil.startShakeAnimation(inputShadowLayout,
                inputShadowLayout.getTranslationX(), new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
    }

    @Override
    public void setRegisterVisible(boolean visible) {
    }

    @Override
    public IInputPhonePresenter createPresenter() {
        // Logs the state number of the scene in place when the presenter is created.
        LoginLog.log(tag + " bindPresenter preScene:" + scene.getStateNum());
        return new LoginPhonePresenter(this, context);
    }

    @Override
    public void initView() {
        super.initView();
        // Prefills only when the messenger holds a non-empty phone; otherwise the field keeps its
        // current text.
        if (!TextUtils.isEmpty(messenger.getPhone())) {
            phoneInput.setText(messenger.getPhone());
        }

        setRegisterVisible(!LoginPreferredConfig.isShowRegister());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Setting the field to its own text fires the text watchers again, refreshing the next
        // button and clearing the error state. The cursor is then moved to the end.
        phoneInput.setText(phoneInput.getText());
        phoneInput.setSelection(phoneInput.getText().length());
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Added after the base listeners; this watcher controls nextButton from the typed phone.
        phoneInput.addTextChangedListener(new LoginPhoneTextWatcher(nextButton));
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the error line's space, so the layout does not
                // jump when an error is cleared or shown again.
                errorText.setVisibility(View.INVISIBLE);
                inputPhoneLayout.setBackgroundResource(R.drawable.login_unify_edit_phone_layout_bg);
            }
        });
    }

    @Override
    public void onAgreementTextReady(SpannableStringBuilder result) {
        super.onAgreementTextReady(result);
        // A null result stops here after the base handling, leaving lawLayout's visibility
        // unchanged.
        if (result == null) {
            return;
        }
        //有协议内容的时候才显示
        lawLayout.setVisibility(result.toString().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isLawEnabled() {
        // Always true, so this screen always reports the agreement as enabled.
        return true;
    }
}

/*
 * Builds the face-verification intro screen. createContentView inflates the layout and assigns the
 * shared base fields plus this class's two text views; initView then fills them with the formatted
 * phone number, icon and title, and hides the keyboard after a short delay. bindListeners wires
 * the confirm button to start face verification through the presenter. It also sets up an
 * alternative-login link whose text, visibility and click action all follow the mode read from the
 * messenger. A tracking event is sent each time the fragment is created.
 */
package com.didi.unifylogin.view;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.PreFacePresenter;
import com.didi.unifylogin.presenter.ability.IPreFacePresenter;
import com.didi.unifylogin.utils.KeyboardHelper;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IPreFaceView;

public class PreFaceFragment extends AbsLoginBaseFragment<IPreFacePresenter> implements IPreFaceView {

    /**
     * Alternative-login link; bindListeners sets its text and visibility from the other-login
     * mode.
     */
    public TextView otherWayText;
    public TextView phoneText;

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_FACE;
    }

    @Override
    public FragmentBgStyle getBackgroundStyle() {
        return FragmentBgStyle.INFO_STYLE;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_pre_face, container, false);
        nextButton = view.findViewById(R.id.btn_next);
        otherWayText = view.findViewById(R.id.pre_face_other_way_text);
        infoImageView = view.findViewById(R.id.login_unify_info_image);
        titleView = view.findViewById(R.id.login_unify_tv_title);
        phoneText = view.findViewById(R.id.login_user_phone);
        return view;
    }

    @Override
    public IPreFacePresenter createPresenter() {
        return new PreFacePresenter(this, context);
    }

    @Override
    public void initView() {
        super.initView();
        // The cell number read from the messenger is shown formatted for display.
        phoneText.setText(PhoneUtils.formatPhone(messenger.getCell()));
        setInfoImageVisible(true);
        setInfoImage(BaseViewUtil.resolveAttr(context, R.attr.login_unify_check_identity_icon));
        setTitle(getString(R.string.login_unify_pre_face_title));
        // Keyboard hiding is posted with a delay rather than run directly. The delay is 400 ms
        // below API 21 (Lollipop) and 200 ms from API 21 up, so a device on API 19 waits 400 ms.
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.hideInputMethod(context, rootView);
            }
        }, Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 400L : 200L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginOmegaUtil.trackEvent("tone_p_x_login_face_desc_sw");
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Face data in the messenger is cleared before verification starts, so
                // verification begins with none held there.
                messenger.setFaceData(null);
                presenter.startFaceVerification();
                new LoginOmegaUtil("pub_login_confirm_ck").send();
            }
        });
        // Read once and captured as final, so the link's click listener passes the same mode that
        // chose its text.
        final int loginMode = messenger.getOtherLoginWay();
        // 1: verification code login, 2: password login, otherwise no alternative
        switch (loginMode) {
            case 1:
                otherWayText.setVisibility(View.VISIBLE);
                otherWayText.setText(getString(R.string.login_unify_use_code_login));
                break;
            case 2:
                otherWayText.setVisibility(View.VISIBLE);
                otherWayText.setText(getString(R.string.login_unify_use_password_login));
                break;
            default:
                // INVISIBLE rather than GONE keeps the link's space in the layout when no
                // alternative login exists.
                otherWayText.setVisibility(View.INVISIBLE);
                break;
        }
        otherWayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is passed back unchanged, including values other than 1 or 2 for which
                // the link was made invisible.
                presenter.onFaceLoginAction(loginMode);
            }
        });

    }
}

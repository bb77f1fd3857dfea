/*
 * Shows the account-protection step before certification. It displays the formatted phone from
 * loginModel, an optional hint list from the presenter's prompt data, and a confirm button that
 * starts certification. createPresenter picks the presenter by scene:
 * SetPhoneCertificationPresenter for set-phone and retrieve, PreCertificationPresenter otherwise.
 * Those same two scenes start with the next button disabled. On each resume the presenter
 * re-checks identity status if CertificationController reports a pending certification.
 */
package com.didi.unifylogin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFillerFragment;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.PreCertificationPresenter;
import com.didi.unifylogin.presenter.SetPhoneCertificationPresenter;
import com.didi.unifylogin.presenter.ability.IPreCertificationPresenter;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IPreCertificationView;
import com.didi.unifylogin.view.adpter.HintDesListAdapter;

/**
 * 前置鉴权
 */
public class PreCertificationFragment extends AbsLoginBaseFillerFragment<IPreCertificationPresenter> implements IPreCertificationView {


    /**
     * Returns the fragment's presenter, which can be either presenter type chosen in
     * createPresenter.
     */
    public static ILoginBasePresenter getCertificationPresenter(PreCertificationFragment fragment) {
        return fragment.presenter;
    }

    public TextView userPhoneText;
    private String maskedPhone;
    public ListView hintList;

    @Override
    public FragmentBgStyle getBackgroundStyle() {
        return FragmentBgStyle.INFO_STYLE;
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_CERTIFICATION;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_pre_certification, container, false);
        titleView = view.findViewById(R.id.login_unify_tv_title);
        infoImage = view.findViewById(R.id.login_unify_info_image);
        hintList = view.findViewById(R.id.lv_des);
        nextButton = view.findViewById(R.id.btn_next);
        userPhoneText = view.findViewById(R.id.login_user_phone);
        return view;
    }

    /**
     * True only for SCENE_SET_PHONE and SCENE_RETRIEVE, the same scenes that get
     * SetPhoneCertificationPresenter.
     */
    private boolean isSetPhoneOrRetrieve() {
        return scene == LoginScene.SCENE_SET_PHONE || scene == LoginScene.SCENE_RETRIEVE;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.login_unify_protect_account));
        setInfoIcon(BaseViewUtil.resolveAttr(context, R.attr.login_unify_pre_certification_icon));
        userPhoneText.setText(PhoneUtils.formatPhone(loginModel.getPhone()));

        // Without prompt data no adapter is set, so the hint list shows nothing.
        PromptPageData data = presenter.getPromptPageData();

        if (data != null) {
            HintDesListAdapter adapter = new HintDesListAdapter(context, data.getHintList());
            hintList.setAdapter(adapter);
        }

        if (isSetPhoneOrRetrieve()) {
            // In these scenes the button starts disabled; nothing in this class enables it again.
            setNextEnabled(false);
        }
    }

    @Override
    public IPreCertificationPresenter createPresenter() {
        // Reads scene, so scene must already be set when this runs. Any scene other than these two
        // falls through to PreCertificationPresenter, which also receives getAction().
        switch (scene){
            case SCENE_SET_PHONE:
            case SCENE_RETRIEVE:
                return new SetPhoneCertificationPresenter(this,context);

            default:
                break;
        }
        return new PreCertificationPresenter(this, context,getAction());
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checks only while a certification is still pending, so ordinary resumes make no status
        // call.
        if (CertificationController.hasPendingCertification()) {
            presenter.checkIdentityStatus();
        }
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Certification is opened before the confirm event is sent.
                presenter.openCertification2();
                new LoginOmegaUtil("pub_login_confirm_ck").send();
            }
        });
    }

    @Override
    public boolean isSkipEnabled() {
        return false;
    }
}

/*
 * Collects a name, an optional surname and an ID number, then asks the presenter to sign in by
 * code. createContentView binds the three inputs and their labels. refreshView may replace the ID
 * hint from the messenger and, for one country id, hides the surname row. One watcher class,
 * attached to every field, enables the next button only when every visible field has text. The
 * presenter is chosen from the messenger's scene: the forget-password scene gets its own
 * presenter, and every other scene gets the login one.
 */
package com.didi.unifylogin.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.presenter.ForgetCertificationPresenter;
import com.didi.unifylogin.presenter.LoginCertificationPresenter;
import com.didi.unifylogin.presenter.ability.ICertificationPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.ICertificationView;

/**
 * 输入姓名信息界面
 */
public class CertificationFragment extends AbsLoginBaseFragment<ICertificationPresenter> implements ICertificationView {

    /**
     * Each label sits beside its input; lastNameHint is hidden together with lastNameEdit.
     */
    public TextView lastNameHint;
    public TextView nameHint;
    public TextView certNumHint;

    /**
     * The presenter reads these through the trimmed getters, and the watcher checks them for
     * emptiness.
     */
    public EditText nameEdit;
    public EditText lastNameEdit;
    public EditText idNumEdit;

    @Override
    public LoginState getState() {
        return LoginState.STATE_CERTIFICATION;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_certification, container, false);
        //info
        subTitleView = view.findViewById(R.id.tv_sub_title);
        //content编辑区域
        nameEdit = view.findViewById(R.id.et_name);
        lastNameEdit = view.findViewById(R.id.et_last_name);
        idNumEdit = view.findViewById(R.id.et_id_num);
        //点击按钮
        nextButton = view.findViewById(R.id.btn_next);

        lastNameHint = view.findViewById(R.id.tv_last_name_hint);
        nameHint = view.findViewById(R.id.tv_name_hint);
        certNumHint = view.findViewById(R.id.tv_certification_num_hint);

        return view;
    }

    /**
     * Returns the text with leading and trailing whitespace removed, for example "  Li " gives
     * "Li". Returns null only before the view is created. A hidden surname field still returns its
     * text, usually "".
     */
    @Override
    public String getLastName() {
        if (lastNameEdit != null) {
            return lastNameEdit.getText().toString().trim();
        }
        return null;
    }

    @Override
    public String getIdNumber() {
        if (idNumEdit != null) {
            return idNumEdit.getText().toString().trim();
        }
        return null;
    }

    @Override
    public String getName() {
        if (nameEdit != null) {
            return nameEdit.getText().toString().trim();
        }
        return null;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // The hint is replaced only when the messenger supplies a non-empty one; otherwise the
        // layout's text stays.
        if (!TextUtils.isEmpty(messenger.getCertificationHint())) {
            certNumHint.setText(messenger.getCertificationHint());
        }
        //国家id为156时隐藏姓氏：只显示姓名
        if (CountryManager.getInstance().getCurrentCountry() != null
                && CountryManager.getInstance().getCurrentCountry().country_id == 156) {
            lastNameEdit.setVisibility(View.GONE);
            lastNameHint.setVisibility(View.GONE);
            // With the surname row gone, the name label switches to a different string resource.
            nameHint.setText(getText(R.string.login_unify_certification_name_hint));
        }
    }

    @Override
    public void setListeners() {
        //下一步
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                presenter.signInByCode();
                new LoginOmegaUtil("pub_login_confirm_ck").send();
            }
        });
        //姓名填写完毕检测
        lastNameEdit.addTextChangedListener(new CertifiCationTextWatcher());
        // Each field gets its own watcher instance, but every instance checks all three fields, so
        // an edit in any one recomputes the button state. The button is not updated until the
        // first edit.
        nameEdit.addTextChangedListener(new CertifiCationTextWatcher());
        idNumEdit.addTextChangedListener(new CertifiCationTextWatcher());

    }

    @Override
    public ICertificationPresenter createPresenter() {
        // Only SCENE_FORGETPWD is matched; any other scene, including one added later, gets the
        // login presenter.
        switch (messenger.getScene()) {
            case SCENE_FORGETPWD:
                return new ForgetCertificationPresenter(this, context);
            default:
                return new LoginCertificationPresenter(this, context);
        }
    }

    @Override
    public void setScrollView(ScrollView scrollView) {
    }

    public class CertifiCationTextWatcher extends LoginTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Starts true so that hidden fields do not count. Example: surname hidden, name
            // "Wang", ID empty gives true from the name check, then false from the ID check, so
            // the button is disabled.
            boolean enableBtn = true;
            if (nameEdit.getVisibility() == View.VISIBLE) {
                // This checks the raw text, so a field holding only spaces counts as filled even
                // though getName later trims it to "".
                enableBtn = !TextUtils.isEmpty(nameEdit.getText());
            }
            if (lastNameEdit.getVisibility() == View.VISIBLE) {
                enableBtn &= !TextUtils.isEmpty(lastNameEdit.getText());
            }

            if (idNumEdit.getVisibility() == View.VISIBLE) {
                enableBtn &= !TextUtils.isEmpty(idNumEdit.getText());
            }

            nextButton.setEnabled(enableBtn);
        }
    }
}

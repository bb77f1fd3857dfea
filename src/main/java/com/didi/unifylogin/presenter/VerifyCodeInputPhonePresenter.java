/*
 * Presenter for the step of a phone-number change where the new number is entered. updateView
 * applies the hint and title from the text adapter when they are non-empty. validateAndSubmitPhone
 * normalizes the typed number and shows a toast if it equals the old cell reported by the adapter.
 * Otherwise it stores the number in the messenger as the new cell and moves to the new-code state.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.ToastHelper;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IInputNewPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IInputNewPhoneView;

/**
 *  变更手机号码：输入新手机号码
 */
public class VerifyCodeInputPhonePresenter extends LoginBasePresenter<IInputNewPhoneView> implements IInputNewPhonePresenter {


    public VerifyCodeInputPhonePresenter(@NonNull IInputNewPhoneView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void updateView() {
        super.updateView();
        String hint =  LoginPreferredConfig.getTextAdapter(messenger).getInputPhoneHint(context);
        if (!TextUtils.isEmpty(hint)) {
            fragment.showHint(hint);
        }
        String title = LoginPreferredConfig.getTextAdapter(messenger).getInputPhoneTitle(context);
        if (!TextUtils.isEmpty(title)) {
            fragment.showTitle(title);
        }
    }

    @Override
    public void validateAndSubmitPhone() {
        // Only the normalized form is compared with the old cell and saved as the new cell.
        String newPhone = PhoneUtils.normalize(fragment.getPhone());
        String oldPhone =  LoginPreferredConfig.getTextAdapter(messenger).getOldCell(context);
        // A null old cell skips this check, so any number is accepted.
        if (oldPhone != null && oldPhone.equals(newPhone)) {
            ToastHelper.showShortInfo2(context, context.getString(R.string.login_unify_str_input_new_phone));
            return;
        }
        // 保存手机号码，新手机号获取验证码
        obtainMessenger().setNewCell(newPhone);
        switchToState(LoginState.STATE_NEW_CODE);
    }


}

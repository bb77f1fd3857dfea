package com.didi.unifylogin.base.view.ability;

import android.view.View;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.utils.LoginState;

/**
 * What presenters may ask of any login page.
 */
public interface ILoginBaseFragment {

    AbsLoginBaseActivity getBaseActivity();

    LoginState getCurrentState();

    FragmentMessenger getMessenger();

    boolean isAutoFillSupported();

    boolean isLoading();

    void showLoading(String text);

    default void showLoading() {
        showLoading(null);
    }

    void showLoadingText(String text);

    void hideLoading();

    void showProgress();

    void showError(String error);

    void showError(int errorRes);

    void showErrorRes(int errorRes);

    void showErrorMessage(String error);

    void showErrorToast(int errorRes);

    void showToast(String msg);

    void showToast(int msgRes);

    void hideKeyboard();

    void showDialog(String title, String msg, String positive, String negative,
                    View.OnClickListener positiveListener, View.OnClickListener negativeListener);

    void showDialog(String title, String msg, String button, View.OnClickListener listener);

    void showDialog(String title, String subTitle, String msg, BaseViewUtil.DialogItem... items);

    void showInfoDialog(String title, String msg, String button, View.OnClickListener listener);

    void finishAfterSwitch(boolean finish);

    void finishFlow(int result);

    void finishWithResult(int result);
}

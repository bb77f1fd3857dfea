package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * The code page, shared by every flow that asks for an SMS or email code.
 */
public interface IVerifyCodeView extends ILoginBaseFragment {

    String getCell();

    String getCode();

    void clearCode();

    void showCodeInputError();

    void onCodeError();

    void setTitle(String title);

    void showHint(String hint);

    void setTitleInfo(boolean showLogo, String title, String subTitle, String subTitle1);

    void showLimitDialog();

    void showRetrieveLimit();

    void finish();

    void finishPage();

    void finishWithCode(int code);
}

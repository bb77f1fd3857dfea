package com.didi.sdk.fastframe.view;

/**
 * What a presenter may ask of its screen: a progress dialog while it waits, and strings.
 */
public interface IView {
    void showProgressDialog(boolean cancelable);

    void dismissProgressDialog();

    String getString(int resId);
}

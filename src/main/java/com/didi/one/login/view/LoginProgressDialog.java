package com.didi.one.login.view;

import androidx.fragment.app.FragmentActivity;

/**
 * The older SDK's progress dialog: the newer login SDK's, under the names its pages call.
 */
public class LoginProgressDialog extends com.didi.unifylogin.utils.LoginProgressDialog {
    public static void show(FragmentActivity activity, String text, boolean cancelable) {
        showDialog(activity, text, cancelable);
    }

    public static void dismiss() {
        dismissDialog();
    }
}

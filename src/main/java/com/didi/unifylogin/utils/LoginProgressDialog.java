/*
 * Keeps one shared progress dialog fragment for the whole process, reached only through two
 * synchronized static methods. showDialog reuses the instance when one exists, and dismissDialog
 * dismisses it and clears the reference, so the next show builds a fresh fragment.
 */
package com.didi.unifylogin.utils;

import androidx.fragment.app.FragmentActivity;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class LoginProgressDialog {
    private static ProgressDialogFragment dialog;

    public static synchronized void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void showDialog(FragmentActivity activity, String text, boolean cancelable) {
        if (activity == null) {
            return;
        }

        if (dialog == null) {
            dialog = new ProgressDialogFragment();
        }

        // A fragment that is already added is left alone, so a repeat call neither shows it twice
        // nor changes its text.
        if (dialog.isAdded()) {
            return;
        }
        try {
            dialog.setContent(text, cancelable);
            dialog.setIndeterminateDrawable(R.drawable.login_unify_loading_drawable);

            dialog.show(activity.getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

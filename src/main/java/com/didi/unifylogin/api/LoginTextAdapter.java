package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.store.LoginStore;

/**
 * Texts a host may replace on the login pages; null keeps the page's own text. Subclass it and
 * set it with LoginConfigApi.setTextAdapter.
 */
public class LoginTextAdapter {
    protected FragmentMessenger messenger;
    protected Context context;

    public void setFragmentMessenger(FragmentMessenger messenger) {
        this.messenger = messenger;
    }

    public void bind(Context context) {
        this.context = context;
    }

    public String getCodeTitle(Context context) {
        return null;
    }

    public String getInputPhoneHint(Context context) {
        return null;
    }

    public String getInputPhoneTitle(Context context) {
        return null;
    }

    /**
     * The phone the account has now, which a new phone must differ from.
     */
    public String getOldCell(Context context) {
        return LoginStore.getInstance().getPhone();
    }

    public DialogText getDialogText(Context context) {
        return null;
    }

    public static class DialogText {
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;

        public DialogText(String title, String message, String positiveText, String negativeText) {
            this.title = title;
            this.message = message;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
        }
    }
}

package com.didi.universal.pay.biz.model;

import android.view.View;

/**
 * An error the cashier shows as a dialog: message and one or two buttons.
 */
public class ErrorMessage {
    public int errorCode;
    public String message;
    public ErrorButton confirmBtn;
    public ErrorButton cancelBtn;

    public class ErrorButton {
        public String text;
        public View.OnClickListener listener;

        public ErrorButton(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }
}

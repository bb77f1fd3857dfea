package com.didi.one.login.util;

import android.text.InputType;
import android.widget.EditText;

/**
 * The password typed on a sign-in page (kept for the steps after it) and its rules, which are the
 * newer login SDK's.
 */
public class PasswordUtils extends com.didi.unifylogin.utils.PasswordUtils {
    public static boolean isValid(String password) {
        return isLengthValid(password) && isValidPassword(password);
    }

    public static void savePassword(String password) {
        setPassword(password);
    }

    /** Shows the password in clear text or hides it, keeping the cursor at its end. */
    public static void setVisible(EditText input, boolean visible) {
        input.setInputType(InputType.TYPE_CLASS_TEXT
                | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        input.setSelection(input.length());
    }
}

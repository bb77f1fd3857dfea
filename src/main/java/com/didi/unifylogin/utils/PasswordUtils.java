/*
 * Checks password content and length, and holds one password string in a static field through
 * setPassword and getPassword. The minimum length is 6 when verify-code login is enabled and 8
 * otherwise, and the maximum is always 16.
 */
package com.didi.unifylogin.utils;

import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordUtils {
    private static String password;

    public static boolean isValidPassword(String pwd) {
        Pattern p = Pattern.compile("^[0-9]*$");
        Matcher m = p.matcher(pwd);
        // 判断纯数字
        if (m.matches()) {
            return false;
        }
        p = Pattern.compile("^[a-zA-Z]*$");
        m = p.matcher(pwd);
        // 判断纯英文
        if (m.matches()) {
            return false;
        }
        // The whole string may use only digits, ASCII letters and the listed symbols, and may not
        // be symbols alone. With the checks above, this means it needs at least two of the three
        // kinds: "abc123" and "abc!!!" pass, "!!!" fails, and "" already fails as all digits.
        String regex = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![-/:;()$&@\".,?!'\\[\\]\\{\\}#%^*+=_\\|~<>€£¥]+$)[\\da-zA-Z-/:;()$&@\".,?!'\\[\\]\\{\\}#%^*+=_\\|~<>€£¥]*$";
        p = Pattern.compile(regex);
        m = p.matcher(pwd);
        return m.matches();
    }

    public static int getConfiguredMinLength() {
        return getMinLength(LoginPreferredConfig.isVerifyCodeLoginEnabled());
    }

    public static int getMinLength(boolean verifyLoginEnabled) {
        return verifyLoginEnabled ? 6 : 8;
    }

    public static String getPassword() {
        return password;
    }

    public static boolean isLengthValid(String pwd) {
        // This always uses the 6-character minimum; getConfiguredMinLength reads the real setting.
        return isLengthValidFor(pwd, true);
    }

    public static boolean isLengthValidFor(String pwd, boolean verifyLoginEnabled) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        int minLength = getMinLength(verifyLoginEnabled);
        return pwd.length() >= minLength && pwd.length() <= 16;
    }

    public static void setPassword(String pwd) {
        password = pwd;
    }
}

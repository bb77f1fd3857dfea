package com.didi.sdk.util;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0 || "null".equalsIgnoreCase(text.toString());
    }

    public static boolean isNumeric(CharSequence text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}

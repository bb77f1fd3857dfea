/*
 * Formats text in an EditText against a mask while the user types. The watcher strips separator
 * characters from the current text, rebuilds it by copying mask literals and filling '#' slots
 * with the cleaned characters, and writes it back. A flag makes the watcher ignore the change
 * event produced by its own setText.
 */
package com.didi.payment.creditcard.china.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class MaskUtil {
    /**
     * Removes all formatting symbols from given String.
     *
     * @return string without symbols
     */
    public static String stripFormatting(String str) {
        String cleanStr = str;
        cleanStr = stripSeparators(cleanStr);
        return cleanStr;
    }

    /**
     * Returns textWatcher that applies formatting on user input.
     */
    public static TextWatcher createMaskWatcher(final String mask, final EditText editText) {
        return new TextWatcher() {
            // str holds the cleaned text as last written by the watcher and is used to tell growth
            // from deletion; reseted marks that the next onTextChanged comes from the watcher's
            // own setText.
            private String str = "";
            private boolean reseted = false;

            /**
             * Reformats the user input according to the mask.
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String cleanStr = stripFormatting(s.toString());
                // skip the change caused by our own setText call
                if (reseted) {
                    str = cleanStr;
                    reseted = false;
                    return;
                }
                String resultStr = "";
                int k = 0;
                char[] maskArray = mask.toCharArray();
                for (char m : maskArray) {
                    // Mask literals are inserted only while the text grows, and on deletion they
                    // are skipped so a removed separator is not added again. Trace with mask
                    // "##/##": with previous text "1", typing "2" yields "12/", and deleting the
                    // slash leaves "12".
                    if (m != '#' && cleanStr.length() > str.length()) {
                        resultStr = resultStr + m;
                        continue;
                    }
                    // charAt past the end of the cleaned text throws, which ends the loop. Input
                    // beyond the mask length is dropped because only mask positions are visited.
                    try {
                        resultStr = resultStr + cleanStr.charAt(k);
                    } catch (Exception e) {
                        break;
                    }
                    k++;
                }
                // The flag must be set before setText, because setText calls onTextChanged again
                // before returning.
                reseted = true;
                editText.setText(resultStr);
                // Keeps the cursor at the end of the rebuilt text.
                editText.setSelection(resultStr.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // empty
            }

            @Override
            public void afterTextChanged(Editable s) {
                // empty
            }
        };
    }

    private static String stripSeparators(String str) {
        str = str.replaceAll("[.]", "");
        str = str.replaceAll("[-]", "");
        str = str.replaceAll("[/]", "");
        str = str.replaceAll("[(]", "");
        str = str.replaceAll("[)]", "");
        str = str.replaceAll("[ ]", "");
        return str;
    }
}

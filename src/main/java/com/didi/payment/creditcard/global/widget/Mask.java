/*
 * Formats an EditText's text against a mask in which '#' takes the next user character and any
 * other character is a literal. The watcher strips separators from the current text, rebuilds the
 * string slot by slot, writes it back and moves the cursor to the end. Its selfChanging flag turns
 * the echo of that write into a step that only records the stripped text as last.
 */
package com.didi.payment.creditcard.global.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class Mask {
    /**
     * Removes the characters . - / ( ) and space and keeps everything else, so the result holds
     * only the characters the user typed.
     */
    public static String stripFormatting(String str) {
        return removeSeparators(str);
    }

    public static TextWatcher createMaskWatcher(final String mask, final EditText editText) {
        return new TextWatcher() {
            public String last = "";
            public boolean selfChanging;

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String stripFormatting = Mask.stripFormatting(charSequence.toString());
                // The echo of this watcher's own setText lands here; storing it as last lets the
                // next edit tell growth from deletion.
                if (this.selfChanging) {
                    this.last = stripFormatting;
                    this.selfChanging = false;
                    return;
                }
                String str = "";
                char[] charArray = mask.toCharArray();
                int index = 0;
                // Example with mask ##/##, last 12 and stripped text 123: 1 and 2 fill the slots,
                // / is added because the text grew, 3 fills a slot, then charAt(3) throws and the
                // loop stops, giving 12/3.
                for (char c : charArray) {
                    // literal mask characters are only inserted while the text grows
                    if (c != '#' && stripFormatting.length() > this.last.length()) {
                        str = str + c;
                    } else {
                        try {
                            str = str + stripFormatting.charAt(index);
                            index++;
                        } catch (Exception e) {
                            break;
                        }
                    }
                }
                // Set before setText, which calls onTextChanged again, so that call only updates
                // last instead of reformatting.
                this.selfChanging = true;
                editText.setText(str);
                editText.setSelection(str.length());
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
            }
        };
    }


    private static String removeSeparators(String str) {
        return str.replaceAll("[.]", "").replaceAll("[-]", "").replaceAll("[/]", "").replaceAll("[(]", "").replaceAll("[)]", "").replaceAll("[ ]", "");
    }
}

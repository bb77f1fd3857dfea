/*
 * Formats a card-number field into space-separated groups of four as the user types, and passes
 * the number without spaces to a listener. beforeTextChanged records the old length and space
 * count. onTextChanged buffers the new text and decides whether to format. afterTextChanged
 * rebuilds the spacing, writes it back and moves the cursor.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNoWatcher implements TextWatcher {

    private int lastLength = 0;
    private int spaceCount = 0;
    private boolean needFormat;
    private EditText editText;

    private StringBuffer digitsBuffer = new StringBuffer();

    private CardBinCheckListener listener;

    public CardNoWatcher(EditText editText) {
        this.editText = editText;
    }

    public void setCardBinCheckListener(CardBinCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (needFormat) {
            for (int index = 0; index < digitsBuffer.length();) {
                if (digitsBuffer.charAt(index) == ' ') {
                    digitsBuffer.deleteCharAt(index);
                } else {
                    index++;
                }
            }

            int newSpaceCount = 0;
            for (int index = 0; index < digitsBuffer.length(); index++) {
                // Inserting at these indexes gives groups of four: "12345678" becomes "1234 5678",
                // with one new space counted.
                if (index == 4 || index == 9 || index == 14 || index == 19) {
                    digitsBuffer.insert(index, ' ');
                    newSpaceCount++;
                }
            }

            int selection = editText.getSelectionEnd();
            // The cursor moves right by the number of spaces gained; typing a fifth digit at the
            // end adds one space and puts the cursor after the digit.
            if (newSpaceCount > spaceCount) {// 前面光标插入字符
                selection += (newSpaceCount - spaceCount);
            }

            String digitsString = digitsBuffer.toString();
            // setText re-enters the watcher while needFormat is still true, which onTextChanged
            // uses to skip formatting again.
            editText.setText(digitsString);
            selection = Math.max(Math.min(selection, editText.getText().length()), 0);
            Selection.setSelection(editText.getText(), selection);
            needFormat = false;

            String cardNo = s.toString().trim().replaceAll(" ", "");
            if (listener != null) {
                listener.onCardBinChecked(cardNo);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
        spaceCount = 0;
        if (digitsBuffer.length() > 0) {
            digitsBuffer.delete(0, digitsBuffer.length());
        }
        for (int index = 0; index < s.length(); index++) {
            if (s.charAt(index) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        digitsBuffer.append(s.toString());
        // Formats only when the length changed and no format is pending. The nested call from
        // setText sees needFormat true and so ends with false.
        needFormat = !(s.length() == lastLength || needFormat);
    }

    public interface CardBinCheckListener {
        void onCardBinChecked(String cardNo);
    }
}

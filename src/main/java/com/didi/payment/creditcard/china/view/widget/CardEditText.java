/*
 * Edit field for card forms that reads its text with spaces removed, caps its length and sets
 * numeric input for each field kind.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CardEditText extends AppCompatEditText {

    public CardEditText(Context context) {
        super(context);
    }

    public CardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getTextString() {
        return super.getText().toString();
    }

    public String getTextWithoutSpace() {
        String text = super.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // Trims, then removes every plain space; for example, "1234 5678 " gives "12345678".
            // Empty text is returned unchanged.
            return text.trim().replaceAll(" ", "");
        }
        return text;
    }

    public void setMaxLength(int length) {
        // Replaces all existing input filters with this single length filter.
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
    }

    public void setType(TYPE type) {
        // Each of the three kinds sets the same number input class; the enum only names the field.
        switch (type) {
            case CARD_NUMBER:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case DATE:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case CVV:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    public enum TYPE {
        CARD_NUMBER, DATE, CVV;
    }
}

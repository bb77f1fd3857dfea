package com.didi.one.login.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;

/**
 * The input of a code: once all its digits are typed, it hands the code to its listener.
 */
public class CodeInputView extends EditText {
    private static final int LENGTH = 6;
    private InputCompleteListener listener;

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new LoginTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH && listener != null) {
                    listener.onInputComplete(s.toString());
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public void setCode(String code) {
        setText(code);
    }

    public void clearCode() {
        setText("");
    }

    public void clear() {
        clearCode();
    }

    /** Puts the cursor in the input, after the given number of digits at most. */
    public void setFocus(int position) {
        requestFocus();
        setSelection(Math.min(position, length()));
    }

    public interface InputCompleteListener {
        void onInputComplete(String code);
    }
}

// Stand-in for the Hummer SDK's built-in TextArea component: an editable text.
package com.didi.hummer.component.input;

import android.content.Context;
import android.widget.EditText;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;

public class TextArea extends HMBase<EditText> {
    public TextArea(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected EditText createViewInstance(Context context) {
        EditText e = new EditText(context);
        e.setSingleLine(false);
        return e;
    }

    public void setText(String text) {
        getView().setText(text);
    }

    public String getText() {
        return getView().getText().toString();
    }

    public void setPlaceholder(String hint) {
        getView().setHint(hint);
    }

    public void setFocused(boolean focused) {
        if (focused) {
            getView().requestFocus();
        } else {
            getView().clearFocus();
        }
    }

    public boolean getFocused() {
        return getView().isFocused();
    }
}

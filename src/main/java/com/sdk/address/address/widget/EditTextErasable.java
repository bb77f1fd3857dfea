package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The address SDK's erasable input (the older picker's), whose clear mark a page can also hide.
 */
public class EditTextErasable extends com.didi.sdk.address.address.widget.EditTextErasable {
    private boolean clearIconVisible = true;

    public EditTextErasable(Context context) {
        super(context);
    }

    public EditTextErasable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearIconVisible(boolean visible) {
        clearIconVisible = visible;
        if (!visible) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        } else {
            setText(getText());
        }
    }

    public boolean isClearIconVisible() {
        return clearIconVisible;
    }
}

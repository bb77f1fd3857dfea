// Stand-in for the Hummer SDK's built-in Button component.
package com.didi.hummer.component.button;

import android.content.Context;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;

public class Button extends HMBase<android.widget.Button> {
    public Button(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected android.widget.Button createViewInstance(Context context) {
        return new android.widget.Button(context);
    }

    public void setText(String text) {
        getView().setText(text);
    }

    public void setPressed(boolean pressed) {
        getView().setPressed(pressed);
    }

    public void setDisabled(boolean disabled) {
        getView().setEnabled(!disabled);
    }
}

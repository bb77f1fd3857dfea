package com.didi.pay.widget;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

/**
 * The cashier's button.
 */
@Component("Button")
public class Button extends com.didi.hummer.component.button.Button {
    public Button(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }
}

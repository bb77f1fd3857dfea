package com.didi.pay.widget;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

/**
 * The cashier's text.
 */
@Component("Text")
public class Text extends com.didi.hummer.component.text.Text {
    public Text(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }
}

package com.didi.pay.widget;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

/**
 * The cashier's container view.
 */
@Component("View")
public class View extends com.didi.hummer.component.view.View {
    public View(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }
}

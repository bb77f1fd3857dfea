package com.didi.pay.widget;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.component.scroller.Scroller;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

/**
 * The cashier's scrolling list of pay methods.
 */
@Component("UPScrollView")
public class UPScrollView extends Scroller {
    public UPScrollView(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }
}

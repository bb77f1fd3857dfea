package com.didi.pay.widget;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.component.scroller.Scroller;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

/**
 * The cashier's vertical scroll container.
 */
@Component("ScrollYogaView")
public class ScrollYogaView extends Scroller {
    public ScrollYogaView(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }
}

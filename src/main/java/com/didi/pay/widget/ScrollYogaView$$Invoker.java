package com.didi.pay.widget;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

/**
 * Dispatches JS calls to the ScrollYogaView component.
 */
public class ScrollYogaView$$Invoker extends ComponentInvoker<ScrollYogaView> {
    @Override
    public String getName() {
        return "ScrollYogaView";
    }

    @Override
    protected Class<ScrollYogaView> componentClass() {
        return ScrollYogaView.class;
    }

    @Override
    public ScrollYogaView b(JSValue jsValue, Object[] args) {
        return new ScrollYogaView(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

package com.didi.pay.widget;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

/**
 * Dispatches JS calls to the UPScrollView component.
 */
public class UPScrollView$$Invoker extends ComponentInvoker<UPScrollView> {
    @Override
    public String getName() {
        return "UPScrollView";
    }

    @Override
    protected Class<UPScrollView> componentClass() {
        return UPScrollView.class;
    }

    @Override
    public UPScrollView b(JSValue jsValue, Object[] args) {
        return new UPScrollView(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

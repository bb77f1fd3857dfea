package com.didi.pay.widget;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

/**
 * Dispatches JS calls to the UPSuccessView component.
 */
public class UPSuccessView$$Invoker extends ComponentInvoker<UPSuccessView> {
    @Override
    public String getName() {
        return "UPSuccessView";
    }

    @Override
    protected Class<UPSuccessView> componentClass() {
        return UPSuccessView.class;
    }

    @Override
    public UPSuccessView b(JSValue jsValue, Object[] args) {
        return new UPSuccessView(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

package com.didi.pay.widget;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

/**
 * Dispatches JS calls to the UPLoadingView component.
 */
public class UPLoadingView$$Invoker extends ComponentInvoker<UPLoadingView> {
    @Override
    public String getName() {
        return "UPLoadingView";
    }

    @Override
    protected Class<UPLoadingView> componentClass() {
        return UPLoadingView.class;
    }

    @Override
    public UPLoadingView b(JSValue jsValue, Object[] args) {
        return new UPLoadingView(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

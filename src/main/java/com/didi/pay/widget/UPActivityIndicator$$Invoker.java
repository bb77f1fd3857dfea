package com.didi.pay.widget;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

/**
 * Dispatches JS calls to the UPActivityIndicator component.
 */
public class UPActivityIndicator$$Invoker extends ComponentInvoker<UPActivityIndicator> {
    @Override
    public String getName() {
        return "UPActivityIndicator";
    }

    @Override
    protected Class<UPActivityIndicator> componentClass() {
        return UPActivityIndicator.class;
    }

    @Override
    public UPActivityIndicator b(JSValue jsValue, Object[] args) {
        return new UPActivityIndicator(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

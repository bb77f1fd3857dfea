package com.didi.pay.widget;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

/**
 * Dispatches JS calls to the View component.
 */
public class View$$Invoker extends ComponentInvoker<View> {
    @Override
    public String getName() {
        return "View";
    }

    @Override
    protected Class<View> componentClass() {
        return View.class;
    }

    @Override
    public View b(JSValue jsValue, Object[] args) {
        return new View(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

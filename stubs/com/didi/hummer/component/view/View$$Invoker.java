// Stand-in for the Hummer SDK's invoker of the built-in View component.
package com.didi.hummer.component.view;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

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

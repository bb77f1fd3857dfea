// Stand-in for the Hummer SDK's invoker of the built-in Scroller component.
package com.didi.hummer.component.scroller;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

public class Scroller$$Invoker extends ComponentInvoker<Scroller> {
    @Override
    public String getName() {
        return "Scroller";
    }

    @Override
    protected Class<Scroller> componentClass() {
        return Scroller.class;
    }

    @Override
    public Scroller b(JSValue jsValue, Object[] args) {
        return new Scroller(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

// Stand-in for the Hummer SDK's invoker of the built-in HorizontalScroller component.
package com.didi.hummer.component.scroller;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

public class HorizontalScroller$$Invoker extends ComponentInvoker<HorizontalScroller> {
    @Override
    public String getName() {
        return "HorizontalScroller";
    }

    @Override
    protected Class<HorizontalScroller> componentClass() {
        return HorizontalScroller.class;
    }

    @Override
    public HorizontalScroller b(JSValue jsValue, Object[] args) {
        return new HorizontalScroller(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

// Stand-in for the Hummer SDK's invoker of the built-in List component.
package com.didi.hummer.component.list;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

public class List$$Invoker extends ComponentInvoker<List> {
    @Override
    public String getName() {
        return "List";
    }

    @Override
    protected Class<List> componentClass() {
        return List.class;
    }

    @Override
    public List b(JSValue jsValue, Object[] args) {
        return new List(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

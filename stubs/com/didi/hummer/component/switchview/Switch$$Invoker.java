// Stand-in for the Hummer SDK's invoker of the built-in Switch component.
package com.didi.hummer.component.switchview;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

public class Switch$$Invoker extends ComponentInvoker<Switch> {
    @Override
    public String getName() {
        return "Switch";
    }

    @Override
    protected Class<Switch> componentClass() {
        return Switch.class;
    }

    @Override
    public Switch b(JSValue jsValue, Object[] args) {
        return new Switch(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

// Stand-in for the Hummer SDK's invoker of the built-in Anchor component.
package com.didi.hummer.component.anchor;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

public class Anchor$$Invoker extends ComponentInvoker<Anchor> {
    @Override
    public String getName() {
        return "Anchor";
    }

    @Override
    protected Class<Anchor> componentClass() {
        return Anchor.class;
    }

    @Override
    public Anchor b(JSValue jsValue, Object[] args) {
        return new Anchor(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

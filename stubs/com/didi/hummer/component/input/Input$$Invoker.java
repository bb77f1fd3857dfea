// Stand-in for the Hummer SDK's invoker of the built-in Input component.
package com.didi.hummer.component.input;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

public class Input$$Invoker extends ComponentInvoker<Input> {
    @Override
    public String getName() {
        return "Input";
    }

    @Override
    protected Class<Input> componentClass() {
        return Input.class;
    }

    @Override
    public Input b(JSValue jsValue, Object[] args) {
        return new Input(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

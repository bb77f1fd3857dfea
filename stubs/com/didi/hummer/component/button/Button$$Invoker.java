// Stand-in for the Hummer SDK's invoker of the built-in Button component.
package com.didi.hummer.component.button;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

public class Button$$Invoker extends ComponentInvoker<Button> {
    @Override
    public String getName() {
        return "Button";
    }

    @Override
    protected Class<Button> componentClass() {
        return Button.class;
    }

    @Override
    public Button b(JSValue jsValue, Object[] args) {
        return new Button(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

package com.didi.pay.widget;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

/**
 * Dispatches JS calls to the Button component.
 */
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

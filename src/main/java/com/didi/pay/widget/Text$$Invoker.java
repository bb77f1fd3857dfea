package com.didi.pay.widget;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

/**
 * Dispatches JS calls to the Text component.
 */
public class Text$$Invoker extends ComponentInvoker<Text> {
    @Override
    public String getName() {
        return "Text";
    }

    @Override
    protected Class<Text> componentClass() {
        return Text.class;
    }

    @Override
    public Text b(JSValue jsValue, Object[] args) {
        return new Text(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

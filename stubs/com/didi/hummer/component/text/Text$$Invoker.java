// Stand-in for the Hummer SDK's invoker of the built-in Text component.
package com.didi.hummer.component.text;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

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

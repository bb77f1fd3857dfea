// Stand-in for the Hummer SDK's invoker of the built-in TextArea component.
package com.didi.hummer.component.input;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

public class TextArea$$Invoker extends ComponentInvoker<TextArea> {
    @Override
    public String getName() {
        return "TextArea";
    }

    @Override
    protected Class<TextArea> componentClass() {
        return TextArea.class;
    }

    @Override
    public TextArea b(JSValue jsValue, Object[] args) {
        return new TextArea(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

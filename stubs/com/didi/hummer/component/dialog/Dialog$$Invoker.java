// Stand-in for the Hummer SDK's invoker of the built-in Dialog component.
package com.didi.hummer.component.dialog;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

public class Dialog$$Invoker extends ComponentInvoker<Dialog> {
    @Override
    public String getName() {
        return "Dialog";
    }

    @Override
    protected Class<Dialog> componentClass() {
        return Dialog.class;
    }

    @Override
    public Dialog b(JSValue jsValue, Object[] args) {
        return new Dialog(a.getContext());
    }
}

// Stand-in for the Hummer SDK's invoker of the built-in Toast component.
package com.didi.hummer.component.toast;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

public class Toast$$Invoker extends ComponentInvoker<Toast> {
    @Override
    public String getName() {
        return "Toast";
    }

    @Override
    protected Class<Toast> componentClass() {
        return Toast.class;
    }

    @Override
    public Toast b(JSValue jsValue, Object[] args) {
        return new Toast(a.getContext());
    }
}

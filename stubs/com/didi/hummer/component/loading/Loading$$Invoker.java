// Stand-in for the Hummer SDK's invoker of the built-in Loading component.
package com.didi.hummer.component.loading;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

public class Loading$$Invoker extends ComponentInvoker<Loading> {
    @Override
    public String getName() {
        return "Loading";
    }

    @Override
    protected Class<Loading> componentClass() {
        return Loading.class;
    }

    @Override
    public Loading b(JSValue jsValue, Object[] args) {
        return new Loading(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}

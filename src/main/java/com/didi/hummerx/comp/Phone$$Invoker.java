/*
 * Binds "Phone" to an HMXPhone built from a.h(); e forwards call with a string and an optional
 * callback, then returns null.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

public class Phone$$Invoker extends BaseInvoker<HMXPhone> {
    @Override
    public HMXPhone b(JSValue jsValue, Object[] objects) {
        return new HMXPhone(a.h());
    }

    @Override
    public String getName() {
        return "Phone";
    }

    @Override
    public Object e(HMXPhone nativeObj, String funcName, Object[] args) {
        switch (funcName) {
            case "call": {
                // String.valueOf turns the first argument into text. A missing or null argument
                // gives null, and so does a missing callback.
                String arg0 = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                JSCallback arg1 = args.length > 1 && args[1] != null ? (JSCallback) args[1] : null;
                nativeObj.call(arg0, arg1);
                break;
            }
        }
        return null;
    }
}

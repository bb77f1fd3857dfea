/*
 * Binds "Logger" so scripts can call log, which forwards two strings and an int to the static
 * HMXLogger.log; that call does not use the created HMXLogger instance.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

public class Logger$$Invoker extends BaseInvoker<HMXLogger> {
    @Override
    public HMXLogger b(JSValue jsValue, Object[] objects) {
        return new HMXLogger();
    }

    @Override
    public String getName() {
        return "Logger";
    }

    @Override
    public Object e(HMXLogger nativeObj, String funcName, Object[] args) {
        switch (funcName) {
            case "log": {
                // String.valueOf turns any non-null value into text, so the number 5 becomes "5".
                String arg0 = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                String arg1 = args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null;
                // A missing or null value becomes 0, and a fractional Number is truncated, so 2.9
                // becomes 2.
                int arg2 = args.length > 2 && args[2] != null ? ((Number) args[2]).intValue() : 0;
                HMXLogger.log(arg0, arg1, arg2);
                break;
            }
        }
        return null;
    }
}

/*
 * Binds "Omega" so scripts can call trackEvent and trackError, both forwarded to static HMXOmega
 * methods. Plain arguments are turned into strings, and the last argument of each call is parsed
 * from text into a Map<String, Object>. Missing or null arguments become null, and each call
 * returns null.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class Omega$$Invoker extends BaseInvoker<HMXOmega> {
    @Override
    public HMXOmega b(JSValue jsValue, Object[] objects) {
        return new HMXOmega();
    }

    @Override
    public String getName() {
        return "Omega";
    }

    @Override
    public Object e(HMXOmega nativeObj, String funcName, Object[] args) {
        switch (funcName) {
            case "trackEvent": {
                String arg0 = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                // args[1] must be a String for the cast; its text goes to HMGsonUtil.a with a
                // Map<String, Object> type token.
                Map arg1 = args.length > 1 && args[1] != null ? (Map) HMGsonUtil.a((String) args[1], new TypeToken<java.util.Map<String, Object>>(){}.getType()) : null;
                HMXOmega.trackEvent(arg0, arg1);
                break;
            }
            case "trackError": {
                // trackError takes five strings followed by the map as its sixth argument.
                String arg0 = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                String arg1 = args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null;
                String arg2 = args.length > 2 && args[2] != null ? String.valueOf(args[2]) : null;
                String arg3 = args.length > 3 && args[3] != null ? String.valueOf(args[3]) : null;
                String arg4 = args.length > 4 && args[4] != null ? String.valueOf(args[4]) : null;
                // Parses args[5] the same way as the trackEvent map.
                Map arg5 = args.length > 5 && args[5] != null ? (Map) HMGsonUtil.a((String) args[5], new TypeToken<java.util.Map<String, Object>>(){}.getType()) : null;
                HMXOmega.trackError(arg0, arg1, arg2, arg3, arg4, arg5);
                break;
            }
        }
        return null;
    }
}

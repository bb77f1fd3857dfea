/*
 * Bridge that lets script code create and call the DDPHummerAnalytics component. getName supplies
 * the script-facing name. b builds a new DidiPayTrack for each construction. e maps a method name
 * plus an untyped argument array onto the matching DidiPayTrack call.
 */
package com.didi.didipay.hummer.track;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

/**
 * Component 的调用代理类
 */
public class DDPHummerAnalytics$$Invoker extends BaseInvoker<DidiPayTrack> {

    @Override
    public DidiPayTrack b(JSValue jsValue, Object[] args) {
        return new DidiPayTrack();
    }

    @Override
    public String getName() {
        return "DDPHummerAnalytics";
    }

    @Override
    public Object e(DidiPayTrack target, String method, Object[] args) {
        // Unknown method names fall to default and do nothing. Every branch returns null, so no
        // tracking call hands a value back to the script.
        switch (method) {
            case "trackRequest":
                // Arguments are read by position, with appId last at index 7. Missing or null
                // arguments become null for strings and 0 for numbers. Numbers are read through
                // Number, so a script double of 1.7E12 becomes the long 1700000000000 and 200.0
                // becomes the int 200.
                target.trackRequest(
                    (args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null),
                    (args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null),
                    (args.length > 2 && args[2] != null ? String.valueOf(args[2]) : null),
                    (args.length > 3 && args[3] != null ? String.valueOf(args[3]) : null),
                    (args.length > 4 && args[4] != null ? ((Number) args[4]).longValue() : 0),
                    (args.length > 5 && args[5] != null ? ((Number) args[5]).longValue() : 0),
                    (args.length > 6 && args[6] != null ? ((Number) args[6]).intValue() : 0),
                    (args.length > 7 && args[7] != null ? String.valueOf(args[7]) : null)
                );break;
            case "trackError":
                // Arguments map in order to eventName, exceptionDataJson, extraDataJson and appId.
                // Anything beyond the fourth argument is ignored.
                target.trackError(
                    (args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null),
                    (args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null),
                    (args.length > 2 && args[2] != null ? String.valueOf(args[2]) : null),
                    (args.length > 3 && args[3] != null ? String.valueOf(args[3]) : null)
                );break;
            case "trackEvent":
                // Takes key, value JSON and appId, with absent entries passed as null.
                target.trackEvent(
                    (args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null),
                    (args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null),
                    (args.length > 2 && args[2] != null ? String.valueOf(args[2]) : null)
                );break;
            default:break;
        }
        return null;
    }

}

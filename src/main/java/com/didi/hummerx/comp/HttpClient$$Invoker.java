/*
 * Binds the script-side "HttpClient" object to HMXHttpClient. b builds a fresh HMXHttpClient for
 * each script instance, and e maps download, post, upload and get to the static HMXHttpClient
 * methods of the same name. Each call decodes its first argument into an HMXHttpClient.Request and
 * passes two optional callbacks, so these calls never use the native object itself. Unknown method
 * names fall through the switch and, like the known ones, return null.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.google.gson.reflect.TypeToken;

public class HttpClient$$Invoker extends BaseInvoker<HMXHttpClient> {
    @Override
    public HMXHttpClient b(JSValue jsValue, Object[] objects) {
        return new HMXHttpClient();
    }

    @Override
    public String getName() {
        return "HttpClient";
    }

    @Override
    public Object e(HMXHttpClient nativeObj, String funcName, Object[] args) {
        switch (funcName) {
            case "download": {
                // When args[0] is a String that passes either HMGsonUtil check, HMGsonUtil.a
                // parses it into a Request. Otherwise args[0] must already be a Request or null
                // and is cast directly. A call with no arguments yields a null Request.
                HMXHttpClient.Request arg0 = args.length > 0 ? (args[0] instanceof String && (HMGsonUtil.d((String) args[0]) || HMGsonUtil.c((String) args
                        [0])) ? HMGsonUtil.a((String) args[0], new TypeToken<HMXHttpClient.Request>(){}.getType()) : (HMXHttpClient.Request) args[0]) : null;
                // A missing or null callback becomes null; the second and third script arguments
                // are passed in order.
                JSCallback arg1 = args.length > 1 && args[1] != null ? (JSCallback) args[1] : null;
                JSCallback arg2 = args.length > 2 && args[2] != null ? (JSCallback) args[2] : null;
                // Unlike the other three calls, download also receives the invoker field a as its
                // first argument.
                HMXHttpClient.download(a, arg0, arg1, arg2);
                break;
            }
            case "post": {
                // Uses the same Request decoding as download.
                HMXHttpClient.Request arg0 = args.length > 0 ? (args[0] instanceof String && (HMGsonUtil.d((String) args[0]) || HMGsonUtil.c((String) args[0])) ? HMGsonUtil.a((String) args[0], new TypeToken<HMXHttpClient.Request>(){}.getType()) : (HMXHttpClient.Request) args[0]) : null;
                JSCallback arg1 = args.length > 1 && args[1] != null ? (JSCallback) args[1] : null;
                JSCallback arg2 = args.length > 2 && args[2] != null ? (JSCallback) args[2] : null;
                HMXHttpClient.post(arg0, arg1, arg2);
                break;
            }
            case "upload": {
                HMXHttpClient.Request arg0 = args.length > 0 ? (args[0] instanceof String && (HMGsonUtil.d((String) args[0]) || HMGsonUtil.c((String) args[0])) ? HMGsonUtil.a((String) args[0], new TypeToken<HMXHttpClient.Request>(){}.getType()) : (HMXHttpClient.Request) args[0]) : null;
                JSCallback arg1 = args.length > 1 && args[1] != null ? (JSCallback) args[1] : null;
                JSCallback arg2 = args.length > 2 && args[2] != null ? (JSCallback) args[2] : null;
                HMXHttpClient.upload(arg0, arg1, arg2);
                break;
            }
            case "get": {
                HMXHttpClient.Request arg0 = args.length > 0 ? (args[0] instanceof String && (HMGsonUtil.d((String) args[0]) || HMGsonUtil.c((String) args[0])) ? HMGsonUtil.a((String) args[0], new TypeToken<HMXHttpClient.Request>(){}.getType()) : (HMXHttpClient.Request) args[0]) : null;
                JSCallback arg1 = args.length > 1 && args[1] != null ? (JSCallback) args[1] : null;
                JSCallback arg2 = args.length > 2 && args[2] != null ? (JSCallback) args[2] : null;
                HMXHttpClient.get(arg0, arg1, arg2);
                break;
            }
        }
        // The script always receives null, so results can reach it only through the callbacks.
        return null;
    }
}

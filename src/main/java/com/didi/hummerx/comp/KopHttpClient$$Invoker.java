/*
 * Binds "KopHttpClient" to HMXKopHttpClient. b creates a new instance per script object, while e
 * routes post, upload and download to static HMXKopHttpClient methods, so these calls do not use
 * that instance. Each route passes the invoker field a first, then a decoded Request and two
 * optional callbacks, and returns null.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.google.gson.reflect.TypeToken;

public class KopHttpClient$$Invoker extends BaseInvoker<HMXKopHttpClient> {
    @Override
    public HMXKopHttpClient b(JSValue jsValue, Object[] objects) {
        return new HMXKopHttpClient();
    }

    @Override
    public String getName() {
        return "KopHttpClient";
    }

    @Override
    public Object e(HMXKopHttpClient nativeObj, String funcName, Object[] args) {
        switch (funcName) {
            case "post": {
                // A String args[0] that passes either HMGsonUtil check is parsed through
                // HMGsonUtil.a with the KopHttpClient Request type. Any other value must already
                // be a Request or null.
                HMXKopHttpClient.Request arg0 = args.length > 0 ? (args[0] instanceof String && (HMGsonUtil.d((String) args[0]) || HMGsonUtil.c((String) args[0])) ? HMGsonUtil.a((String) args[0], new TypeToken<HMXKopHttpClient.Request>(){}.getType()) : (HMXKopHttpClient.Request) args[0]) : null;
                // An absent or null callback is passed as null.
                JSCallback arg1 = args.length > 1 && args[1] != null ? (JSCallback) args[1] : null;
                JSCallback arg2 = args.length > 2 && args[2] != null ? (JSCallback) args[2] : null;
                HMXKopHttpClient.post(a, arg0, arg1, arg2);
                break;
            }
            case "upload": {
                HMXKopHttpClient.Request arg0 = args.length > 0 ? (args[0] instanceof String && (HMGsonUtil.d((String) args[0]) || HMGsonUtil.c((String) args[0])) ? HMGsonUtil.a((String) args[0], new TypeToken<HMXKopHttpClient.Request>(){}.getType()) : (HMXKopHttpClient.Request) args[0]) : null;
                JSCallback arg1 = args.length > 1 && args[1] != null ? (JSCallback) args[1] : null;
                JSCallback arg2 = args.length > 2 && args[2] != null ? (JSCallback) args[2] : null;
                // Uses the same argument layout as post.
                HMXKopHttpClient.upload(a, arg0, arg1, arg2);
                break;
            }
            case "download": {
                HMXKopHttpClient.Request arg0 = args.length > 0 ? (args[0] instanceof String && (HMGsonUtil.d((String) args[0]) || HMGsonUtil.c((String) args[0])) ? HMGsonUtil.a((String) args[0], new TypeToken<HMXKopHttpClient.Request>(){}.getType()) : (HMXKopHttpClient.Request) args[0]) : null;
                JSCallback arg1 = args.length > 1 && args[1] != null ? (JSCallback) args[1] : null;
                JSCallback arg2 = args.length > 2 && args[2] != null ? (JSCallback) args[2] : null;
                HMXKopHttpClient.download(a, arg0, arg1, arg2);
                break;
            }
        }
        // Unmatched method names also end here and return null.
        return null;
    }
}

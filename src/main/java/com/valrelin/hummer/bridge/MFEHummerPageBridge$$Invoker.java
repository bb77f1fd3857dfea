/*
 * Routes JS calls on "MFEHummerPageBridge" to closePage() and openPage() and returns null to JS in
 * every case. b() ignores its arguments and builds a new bridge.
 */
package com.valrelin.hummer.bridge;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class MFEHummerPageBridge$$Invoker extends BaseInvoker<MFEHummerPageBridge> {

    public MFEHummerPageBridge$$Invoker() {
    }

    public String getName() {
        return "MFEHummerPageBridge";
    }

    public MFEHummerPageBridge b(JSValue jsValue, Object[] args) {
        return new MFEHummerPageBridge();
    }

    /**
     * openPage takes a page string at index 0 and, at index 1, a JSON string that is parsed into a
     * map. Missing or null slots become null, and an unknown method name does nothing.
     */
    public Object e(MFEHummerPageBridge target, String methodName, Object[] args) {
        switch(methodName) {
            case "closePage":
                target.closePage();
                break;
            case "openPage":
                String page = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                Map<String, Object> pageParams = args.length > 1 && args[1] != null ? (Map)HMGsonUtil.a((String)args[1], (new TypeToken<Map<String, Object>>() {
                }).getType()) : null;
                target.openPage(page, pageParams);
                break;

        }

        return null;
    }
}

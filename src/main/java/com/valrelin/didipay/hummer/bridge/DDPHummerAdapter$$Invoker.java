/*
 * Dispatches JS calls on the "DDPHummerAdapter" component to the adapter's static methods, turning
 * the untyped argument array into typed values first. b() ignores its arguments and returns a new
 * adapter. e() selects a branch by method name and always returns null, so results reach JS only
 * through the JSCallback argument.
 */
package com.valrelin.didipay.hummer.bridge;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class DDPHummerAdapter$$Invoker extends BaseInvoker<DDPHummerAdapter> {

    public DDPHummerAdapter$$Invoker() {
    }

    public String getName() {
        return "DDPHummerAdapter";
    }

    public DDPHummerAdapter b(JSValue jsValue, Object[] args) {
        return new DDPHummerAdapter();
    }

    /**
     * Each argument is read by position. A missing or null slot becomes null instead of throwing,
     * so the adapter methods receive nulls for absent arguments. A method name that matches no
     * case makes no call.
     */
    public Object e(DDPHummerAdapter target, String methodName, Object[] args) {
        switch(methodName) {
            case "verifyPassword":
                String verifyParams = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                JSCallback verifyCallback = args.length > 1 && args[1] != null ? (JSCallback)args[1] : null;
                target.verifyPassword(verifyParams, verifyCallback);
                break;
            case "startPay":
                // the invoker's own HummerContext
                HummerContext payContext = a;
                String payParams = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                JSCallback payCallback = args.length > 1 && args[1] != null ? (JSCallback)args[1] : null;
                target.startPay(payContext, payParams, payCallback);
                break;
            case "openPage":
                // The params argument must arrive as a JSON string, which HMGsonUtil parses into a
                // String-to-Object map.
                Map<String, Object> pageParams = args.length > 0 && args[0] != null ? (Map)HMGsonUtil.a((String)args[0], (new TypeToken<Map<String, Object>>() {
                }).getType()) : null;
                JSCallback pageCallback = args.length > 1 && args[1] != null ? (JSCallback)args[1] : null;
                target.openPage(pageParams, pageCallback);
                break;
            case "openNativeWeb":
                // Takes four positional arguments: two URLs, a JSON string of String pairs, and
                // the callback at index 3.
                String clientUrl = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                String githubUrl = args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null;
                Map<String, String> webParams = args.length > 2 && args[2] != null ? (Map)HMGsonUtil.a((String)args[2], (new TypeToken<Map<String, String>>() {
                }).getType()) : null;
                JSCallback webCallback = args.length > 3 && args[3] != null ? (JSCallback)args[3] : null;
                target.openNativeWeb(clientUrl, githubUrl, webParams, webCallback);
        }

        return null;
    }
}

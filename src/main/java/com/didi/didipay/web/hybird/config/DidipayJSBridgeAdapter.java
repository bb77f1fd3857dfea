/*
 * Dispatches prompt-based calls from the page's bridge script to native methods registered under a
 * module name. Namespaces live in a static map shared by every adapter, so export affects all web
 * views. handleInvokeFromAncientJS parses {method, types, args} and pads args to at least three
 * entries. It then calls invokeNativeMethod on the EXPORT_NAME namespace and packs the outcome as
 * a {"code", "result"} JSON string. executeTargetMethod turns integer callback ids into
 * DidipayAncientCallbackToJS wrappers bound to this adapter's view. It then calls static methods
 * directly and instance methods on the module instance cached by that view.
 */
package com.didi.didipay.web.hybird.config;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.web.hybird.DidipayWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS bridge adapter that dispatches JS calls to exported native methods.
 */
@Keep
public class DidipayJSBridgeAdapter {

    /**
     * Namespace used for every call arriving through handleInvokeFromAncientJS and for
     * DidipayBridgeModule's method lookup.
     */
    public static final String EXPORT_NAME = "didipay_DidiBridgeAdapter";

    /**
     * A name service used in JS Bridge Adapter
     */
    private final static Map<String, DidipayExportNamespace> sNameSpaceMap = new HashMap<>();

    private DidipayWebView webView;

    public DidipayJSBridgeAdapter(DidipayWebView webView) {
        this.webView = webView;
    }


    /**
     * 注册导出模块
     *
     * @param name 模块名,用于JS调用
     * @param clazz 模块所在类
     */
    public static void export(String name, Class clazz) {
        // A later export under the same name replaces the earlier namespace.
        sNameSpaceMap.put(name, new DidipayExportNamespace(name, clazz));
    }

    private Object executeTargetMethod(Class clazz,Method method,JSONArray args) throws JSONException {
        Object result = null;
        // The argument array has one entry per JSON element, not per declared parameter, so a
        // method taking more parameters than were sent fails when invoked.
        Object[] params = getArgsForNative(args);
        Class<?>[] paramTypes = method.getParameterTypes();
        for (int i = 0, size = paramTypes.length; i < size; i++) {
            Class<?> type = paramTypes[i];
            // A callback parameter must receive an Integer id at the same index, e.g. the 0 padded
            // in by handleInvokeFromAncientJS. Any other value throws ClassCastException, which is
            // not a JSONException.
            if (type.isInterface() && type == DidipayCallbackFunction.class) {
                // 进行轻质callback包装
                Integer callback = (Integer) params[i];
                DidipayAncientCallbackToJS ancientCallbackToJS =
                        new DidipayAncientCallbackToJS(webView, callback);
                params[i] = ancientCallbackToJS;
            }
        }

        boolean isStaticMethod = Modifier.isStatic(method.getModifiers());
        try {
            if (isStaticMethod) {
                // Static methods ignore the receiver; instance methods run on the per-view cached
                // module, so state kept in a module persists across calls.
                result = method.invoke(clazz, params);
            } else {
                Object controllerInstance = webView.getExportModuleInstance(clazz);
                result = method.invoke(controllerInstance, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JSONException error = new JSONException(e.toString());
            // The cause is unwrapped from InvocationTargetException so that
            // handleInvokeFromAncientJS reports the target method's own exception message.
            error.initCause(e instanceof InvocationTargetException ? e.getCause() : e);
            throw error;
        }
        return result;
    }

    private Object[] getArgsForNative(JSONArray args) {
        List<Object> convertedArgs = new ArrayList<>();
        try {
            int size = args.length();
            for (int i = 0; i < size; i++) {
                Object argWrapper = args.get(i);
                // JSONObject.NULL becomes Java null; every other element passes through as parsed
                // (String, Integer, JSONObject, and so on).
                if (argWrapper == JSONObject.NULL) {
                    convertedArgs.add(null);
                } else {
                    convertedArgs.add(argWrapper);
                }
            }
        } catch (JSONException e) {
            // If reading fails, the elements converted so far are still returned.
            e.printStackTrace();
        }

        return convertedArgs.toArray();
    }

    /**
     * Pack the method executed result from native side(ANDROID) to previous JS Version (string
     * of  perfect json format)
     *
     * @param code   execute status code
     * @param result the result which will be returned
     */
    private String packReturnResultOfAncientJS(int code, Object result) {
        String ret;
        // Examples for code 200: null gives {"code": 200, "result": null}, 5 gives result 5, and
        // "ok" gives result "ok" as a quoted string.
        if (result == null) {
            ret = "null";
        } else {
            if (result instanceof Number) {
                ret = String.valueOf(result);
            } else if (result instanceof String) {
                ret = JSONObject.quote((String) result);
            } else if (result instanceof JSONObject) {
                // JSONObjects and all other types are sent as quoted strings, so the page receives
                // a string it must parse again.
                ret = JSONObject.quote(result.toString());

            } else {
                ret = JSONObject.quote(result.toString());
            }
        }
        return String.format("{\"code\": %d, \"result\": %s}", code, ret);
    }

    public DidipayExportNamespace getExportModule(String moduleName){
        // Returns null for a name that was never exported.
        return sNameSpaceMap.get(moduleName);
    }

    /**
     * Each entry has the form {"module": name, "methods": names} for every registered namespace.
     */
    public JSONArray getExportModules() {
        Collection<DidipayExportNamespace> namespaces = sNameSpaceMap.values();
        JSONArray modules = new JSONArray();
        for (DidipayExportNamespace namespace : namespaces) {
            JSONObject module = new JSONObject();
            try {
                module.put("module", namespace.getExportModuleName());
                module.put("methods", namespace.getExportMethodNames());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            modules.put(module);
        }
        return modules;
    }

    public void handleInvokeOfPreviousJS(JSONObject jsonObject) {

        if (jsonObject != null) {
            String method = jsonObject.optString("cmd");
            JSONObject params = jsonObject.optJSONObject("params");
            // A params object that serialises as "{}" is treated as absent.
            if (params != null && "{}".equals(params.toString())) {
                params = null;
            }
            String callbackId = jsonObject.optString("id");
            String callback = jsonObject.optString("callback", "didi.bridge._callback");
            JSONArray paramsArray = new JSONArray();
            paramsArray.put(method);
            paramsArray.put(params);
            paramsArray.put(callback);

        }
    }

    /**
     * Invokes an exported native method by module name and method name.
     * Attention！you should take care of the invoking thread
     */
    public Object invokeNativeMethod(String moduleName, String methodName, JSONArray args) throws JSONException {
        Object result = null;
        DidipayExportNamespace nameSpace = sNameSpaceMap.get(moduleName);
        // An unknown module is only logged and yields null, which the ancient path reports as code
        // 200 with a null result.
        if (nameSpace != null) {
            Class clazz = nameSpace.getExportClass();
            Method targetMethod = nameSpace.getTargetMethod(methodName);
            if (targetMethod != null) { //parameters valid.
                result = executeTargetMethod(clazz, targetMethod, args);
            } else {
                DidipayLog.logErrorDefault("invokeNativeMethod err 400 ");
                // An unknown method name throws, and handleInvokeFromAncientJS turns that into
                // code 500.
                throw new JSONException("invokeNativeMethod err 400 " + methodName);
            }
        } else {
            DidipayLog.logErrorDefault("invokeNativeMethod err 403");
        }

        return result;
    }

    /**
     * handle invoke from JS of ancient version
     *
     * @param message Request Data from JS
     * @return Message result Data from ANDROID
     */
    public String handleInvokeFromAncientJS(String message) {
        String result;
        if (TextUtils.isEmpty(message)) {
            // An empty or null message gives {"code": 500, "result": "call data empty"}.
            result = packReturnResultOfAncientJS(500, "call data empty");
        } else {
            try {
                JSONObject obj = new JSONObject(message);
                // Missing "method", "types" or "args" keys throw JSONException and produce a code
                // 500 reply.
                String method = obj.getString("method");
                JSONArray types = obj.getJSONArray("types"); // 参数类型数组
                JSONArray args = obj.getJSONArray("args"); // 参数值数组
                // Padding ensures at least three slots. types ["string"] with args ["x"] becomes
                // ["string","object","function"] with args ["x", {}, 0], so a callback parameter
                // gets id 0.
                if (types.length() == 1) {
                    types.put("object");
                    args.put(new JSONObject());
                }
                if (types.length() == 2) {
                    types.put("function");
                    args.put(0);
                }
                // A second argument declared "string" is parsed into a JSONObject, e.g.
                // "{\"k\":1}" becomes {"k":1} and "" becomes {}. Text that is not JSON throws and
                // yields code 500.
                if (types.length() >= 2 && types.optString(1).equals("string")) {
                    String argOfJSON = args.getString(1);
                    JSONObject resultObj = TextUtils.isEmpty(argOfJSON) ? new JSONObject()
                            : new JSONObject(args.getString(1));
                    args.put(1, resultObj);
                }
                Object resultObj =
                        invokeNativeMethod(EXPORT_NAME, method, args);
                result = packReturnResultOfAncientJS(200, resultObj);
            } catch (JSONException e) {
                String errorResult;
                // Prefers the cause set by executeTargetMethod so the reply carries the native
                // exception's message.
                if (e.getCause() != null) {
                    errorResult = "method execute error:" + e.getCause().getMessage();
                } else {
                    errorResult = "method execute error:" + e.getMessage();
                }
                result = packReturnResultOfAncientJS(500, errorResult);
            }
        }
        return result;
    }

}

// Stand-in for the OneHybrid web container's JS bridge: runs "fusion://invokeNative?module=&method=&arguments=&callback_id=" calls on the registered modules and answers through the page's Fusion.callbackJS.
package com.didi.onehybrid.jsbridge;

import android.net.Uri;
import android.webkit.WebView;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.HybridableContainer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class WebViewJavascriptBridge {
    private final HybridableContainer container;

    public WebViewJavascriptBridge(HybridableContainer container) {
        this.container = container;
    }

    /** Runs a page's call of a native module method. */
    public void k(String url) {
        Uri uri = Uri.parse(url);
        String moduleName = uri.getQueryParameter("module");
        String methodName = uri.getQueryParameter("method");
        String callbackId = uri.getQueryParameter("callback_id");
        JSONArray arguments;
        try {
            String a = uri.getQueryParameter("arguments");
            arguments = a == null || a.length() == 0 ? new JSONArray() : new JSONArray(a);
        } catch (Exception e) {
            arguments = new JSONArray();
        }
        Class<?> moduleClass = FusionEngine.getExportModule(moduleName);
        if (moduleClass == null || container == null || container.getWebView() == null) {
            return;
        }
        Method target = null;
        for (Method m : moduleClass.getMethods()) {
            JsInterface ji = m.getAnnotation(JsInterface.class);
            if (ji == null) {
                continue;
            }
            for (String name : ji.value()) {
                if (name.equals(methodName) && (target == null || m.getParameterTypes().length > target.getParameterTypes().length)) {
                    target = m;
                }
            }
        }
        if (target == null) {
            return;
        }
        BaseHybridModule module = container.getWebView().getModule(moduleClass);
        Class<?>[] types = target.getParameterTypes();
        Object[] args = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (CallbackFunction.class.isAssignableFrom(types[i])) {
                args[i] = callbackId == null ? null : callback(callbackId);
            } else {
                Object v = next < arguments.length() ? arguments.opt(next++) : null;
                args[i] = convert(v, types[i]);
            }
        }
        try {
            target.invoke(module, args);
        } catch (Exception e) {
            throw new IllegalStateException("Bridge call " + moduleName + "." + methodName + " failed", e);
        }
    }

    /** A page's answer to a call the native side made; native code makes none here, so it is dropped. */
    public void m(String url) {
    }

    private static Object convert(Object v, Class<?> type) {
        if (v == null || v == JSONObject.NULL) {
            return type == JSONObject.class ? new JSONObject() : null;
        }
        if (type.isInstance(v)) {
            return v;
        }
        if (type == String.class) {
            return String.valueOf(v);
        }
        if (type == JSONObject.class) {
            try {
                return new JSONObject(String.valueOf(v));
            } catch (Exception e) {
                return new JSONObject();
            }
        }
        return type == Object.class ? v : null;
    }

    private CallbackFunction callback(final String callbackId) {
        return new CallbackFunction() {
            @Override
            public void a(Object... values) {
                JSONArray array = new JSONArray();
                if (values != null) {
                    for (Object v : values) {
                        array.put(v == null ? JSONObject.NULL : v);
                    }
                }
                final String js = "javascript:window.Fusion && window.Fusion.callbackJS(" + JSONObject.quote(callbackId) + "," + array + ")";
                final WebView view = container.getWebView();
                if (view != null) {
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(js);
                        }
                    });
                }
            }
        };
    }
}

package com.didi.payment.base.view.webview.fusion.model;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay web page's JS bridge: the page calls a named native function with a JSON argument
 * (window.DidiPayBridge.invoke(name, json, callbackName)); the function's answer goes back to
 * the page's callback.
 */
public class FusionBridgeModule {
    public static final String JS_NAME = "DidiPayBridge";
    private final Map<String, Function> functions = new HashMap<>();
    private final WebView webView;

    public FusionBridgeModule(WebView webView) {
        this.webView = webView;
    }

    public void addFunction(String name, Function function) {
        functions.put(name, function);
    }

    public boolean hasFunction(String name) {
        return functions.containsKey(name);
    }

    @JavascriptInterface
    public String invoke(String name, String json, final String callbackName) {
        Function function = functions.get(name);
        if (function == null) {
            return null;
        }
        JSONObject data;
        try {
            data = json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            data = new JSONObject();
        }
        final JSONObject result = function.execute(data);
        if (result != null && callbackName != null && !callbackName.isEmpty()) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(callbackName + "(" + result + ")", null);
                }
            });
        }
        return result == null ? null : result.toString();
    }

    /**
     * A native function of the page.
     */
    public abstract static class Function {
        public abstract JSONObject execute(JSONObject data);
    }
}

package com.didi.didipay.web.hybird.config;

import com.didi.didipay.web.hybird.DidipayWebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers a JS callback of the page's bridge script by its id: didi.bridge._callback(id, answer).
 */
public class DidipayAncientCallbackToJS implements DidipayCallbackFunction {
    private final DidipayWebView webView;
    private final Integer callbackId;

    public DidipayAncientCallbackToJS(DidipayWebView webView, Integer callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public void onCallBack(int code, Object... result) {
        if (webView == null || callbackId == null) {
            return;
        }
        final JSONObject answer = new JSONObject();
        try {
            answer.put("code", code);
            if (result != null && result.length == 1) {
                answer.put("result", result[0]);
            } else if (result != null && result.length > 1) {
                JSONArray array = new JSONArray();
                for (Object r : result) {
                    array.put(r);
                }
                answer.put("result", array);
            }
        } catch (Exception ignored) {
            // the code alone still goes back
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("didi.bridge._callback(" + callbackId + "," + answer + ")", null);
            }
        });
    }
}

package com.didi.universal.pay.sdk.web;

import org.json.JSONObject;

/**
 * A JS function a web page proxy adds: called with its name and the page's data.
 */
public interface JsExeCallBack {
    void execute(String functionName, JSONObject data);
}

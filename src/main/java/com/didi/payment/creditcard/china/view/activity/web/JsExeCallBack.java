package com.didi.payment.creditcard.china.view.activity.web;

import org.json.JSONObject;

/**
 * A JS function a card web page proxy adds: called with its name and the page's data.
 */
public interface JsExeCallBack {
    void execute(String functionName, JSONObject data);
}

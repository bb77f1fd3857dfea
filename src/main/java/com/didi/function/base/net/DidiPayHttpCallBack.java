/*
 * Receives a request's result or its error, each delivered as a JSONObject.
 */
package com.didi.function.base.net;

import org.json.JSONObject;

public interface DidiPayHttpCallBack {

    public void onSuccess(JSONObject jsonObject);

    public void onFailure(JSONObject jsonObject);

}

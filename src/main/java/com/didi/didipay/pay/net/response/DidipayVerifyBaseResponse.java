package com.didi.didipay.pay.net.response;

import java.io.Serializable;

/**
 * An answer of the wallet's password service: errno 0 is success.
 */
public class DidipayVerifyBaseResponse implements Serializable {
    public int errno = -1;
    public String errmsg;
    public org.json.JSONObject data;

    public boolean isSuccess() {
        return errno == 0;
    }

    public static DidipayVerifyBaseResponse fromJson(String json) throws org.json.JSONException {
        org.json.JSONObject object = new org.json.JSONObject(json);
        DidipayVerifyBaseResponse response = new DidipayVerifyBaseResponse();
        response.errno = object.optInt("errno", -1);
        response.errmsg = object.optString("errmsg", null);
        response.data = object.optJSONObject("data");
        return response;
    }
}

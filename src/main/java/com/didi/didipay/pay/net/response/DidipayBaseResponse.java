package com.didi.didipay.pay.net.response;

import java.io.Serializable;

/**
 * A wallet server answer: error_code 0 is success (201: success that needs no result query); data
 * is the answer's own part.
 */
public class DidipayBaseResponse implements Serializable {
    public int error_code = -1;
    public String error_msg;
    public com.google.gson.JsonElement data;

    public boolean isSuccess() {
        return error_code == 0 || error_code == 201;
    }
}

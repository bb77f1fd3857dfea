package com.didi.didipay.pay.net.response;

import java.io.Serializable;

/**
 * An answer of the wallet's password service: errno 0 is success.
 */
public class DidipayVerifyBaseResponse implements Serializable {
    public int errno = -1;
    public String errmsg;
    public com.google.gson.JsonElement data;

    public boolean isSuccess() {
        return errno == 0;
    }
}

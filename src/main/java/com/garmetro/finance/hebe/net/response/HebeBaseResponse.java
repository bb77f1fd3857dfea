package com.garmetro.finance.hebe.net.response;

import java.io.Serializable;

/** errorCode 10000 is success. */
public class HebeBaseResponse implements Serializable {
    public int errorCode;
    public String errorMsg;
}

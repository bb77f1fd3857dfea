package com.garmetro.finance.dcep.net.response;

import java.io.Serializable;

/**
 * An e-CNY server answer: errorCode 0 is success; data is the answer's own part.
 */
public class DcepUnifyResponse<T> implements Serializable {
    public int errorCode = -1;
    public String errorMsg;
    public T data;
}

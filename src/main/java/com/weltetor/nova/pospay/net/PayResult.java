package com.weltetor.nova.pospay.net;

import java.io.Serializable;

/**
 * The state of a POS order: status 3 is paid.
 */
public class PayResult implements Serializable {
    public int errno;
    public String errmsg;
    public Data data;

    public static class Data implements Serializable {
        public int status;
    }
}

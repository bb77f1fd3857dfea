package com.didi.one.login.model;

/**
 * Keys of the passport replies.
 */
public class NetConstant {
    public static final String ERRNO = "errno";
    public static final String ERRMSG = "errmsg";
    public static final String ERROR = "error";
}

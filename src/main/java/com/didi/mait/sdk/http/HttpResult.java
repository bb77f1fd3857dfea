package com.didi.mait.sdk.http;

/**
 * The bundle server's reply envelope.
 */
public class HttpResult<T> {
    public int errno;
    public String errmsg;
    public T data;
}

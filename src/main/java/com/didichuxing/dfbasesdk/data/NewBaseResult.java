package com.didichuxing.dfbasesdk.data;

/**
 * The face service's answer: apiCode 0 with data, or an error code and message.
 */
public class NewBaseResult<T> {
    public int apiCode = -1;
    public String apiMsg;
    public T data;
}

package com.didichuxing.kop;

/**
 * A failed KOP call: the api, the gateway's code (or -1000 for transport, 0 for parse errors), its
 * message and any data the answer carried.
 */
public class ErrorBean<T> {
    public String api;
    public int code;
    public String msg;
    public T data;

    public ErrorBean(String api, int code, String msg) {
        this.api = api;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ErrorBean{api=" + api + ", code=" + code + ", msg=" + msg + "}";
    }
}

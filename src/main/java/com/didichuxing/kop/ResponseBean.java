package com.didichuxing.kop;

/**
 * The gateway's answer: {"code":200,"msg":..,"data":..}.
 */
public class ResponseBean<T> {
    public int code;
    public String msg;
    public T data;

    /** Data of no declared type: read as plain maps, lists and values. */
    public static class DefaultData extends java.util.LinkedHashMap<String, Object> {
    }
}

package com.didi.aoe.model;

/**
 * A model result with its code (0 ok).
 */
public class ProcessResult<T> {
    private T result;
    private int code;

    public void setResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

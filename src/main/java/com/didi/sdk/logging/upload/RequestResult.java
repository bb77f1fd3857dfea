/*
 * Holds the outcome of an upload request: a success flag, a numeric code, a message and a typed
 * payload. The setters return this, so a result can be built in one chained expression.
 */
package com.didi.sdk.logging.upload;

public class RequestResult<T> {

    private int code;
    private String message;
    private T data;
    private boolean success;

    public RequestResult(boolean success, int code, String message, T data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Leaves code at 0, success false and message and data null until the setters fill them.
     */
    public RequestResult() {
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public RequestResult<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public RequestResult<T> setMessage(String message) {
        this.message = message;
        return this;
    }

    public RequestResult<T> setData(T data) {
        this.data = data;
        return this;
    }

    public RequestResult<T> setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}

package com.didi.sdk.net.rpc;

public class RpcTimeoutException extends Exception {
    public RpcTimeoutException(String message) {
        super(message);
    }
}
